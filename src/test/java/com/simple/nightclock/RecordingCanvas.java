/*
 * A Canvas whose draw calls keep their arguments instead of drawing, since none of them calls
 * super; tests read the lists back in call order.
 */
package com.simple.nightclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that keeps the lines and texts drawn on it, with the colour and x each text was drawn at.
 */
public class RecordingCanvas extends Canvas {
    public final List<float[]> lines = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public final List<Float> textXs = new ArrayList<>();
    public final List<Integer> textColors = new ArrayList<>();
    public final List<ColorFilter> bitmapFilters = new ArrayList<>();
    /**
     * Only counted, as the tests check how many circles are drawn, not where.
     */
    public int circles;

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        lines.add(new float[]{startX, startY, stopX, stopY});
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        textXs.add(x);
        // The colour is read at draw time, before the caller can change the paint.
        textColors.add(paint.getColor());
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // Keeps just the paint's colour filter, so tests can check how a bitmap was tinted.
        bitmapFilters.add(paint.getColorFilter());
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        circles++;
    }
}
