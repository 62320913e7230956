/*
 * Paints an analog clock View: config records where and how large to draw, the colors, two flags,
 * the time to show and a Paint owned by the caller. onDraw then draws a tinted dial bitmap,
 * straight-line hands for hours and minutes and, when allowed by a flag, seconds, followed by a
 * center dot and optional date text. Hand angles come only from the calendar given to config, and
 * nothing is drawn while paint is still null.
 */
package com.simple.nightclock.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.simple.nightclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock3 extends View {
    private float x, y;
    private int radius;
    private boolean show_date;
    private int[] colors;
    private int dial_color, hourcolor, minutcolor, secondcolor;
    private boolean displayHandSec;
    /**
     * Source images are decoded from resources as fields initialize, once per instance; config
     * only derives scaled copies from them.
     */
    private Bitmap clockDial = BitmapFactory.decodeResource(getResources(), R.drawable.clock_3);
    private Bitmap clockSecondHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_3);
    private Bitmap clockMinuteHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_2);
    private Bitmap clockHourHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_1);
    private Bitmap clockHourScaled;
    private Bitmap clockMinuteScaled;
    private Bitmap clockSecondScaled;
    private Bitmap clockDialScaled;
    private Calendar cal;
    private Paint paint;
    private int sizeScaled = -1;

    public AnalogClock3(Context context) {
        super(context);
        cal = Calendar.getInstance();
    }

    public void config(float x, float y, int size, Date targetDate, Paint paint, int dial_color, int hourcolor, int minutcolor, int secondcolor, boolean show_date, boolean displayHandSec) {
        this.x = x;
        this.y = y;
        this.paint = paint;
        this.dial_color = dial_color;
        this.hourcolor = hourcolor;
        this.minutcolor = minutcolor;
        this.secondcolor = secondcolor;
        this.show_date = show_date;
        this.displayHandSec = displayHandSec;
        cal.setTime(targetDate);

        // Rescaling happens only when the requested size differs from sizeScaled; the dial is
        // scaled to size by size, matching the offset of radius used when drawing it.
        if (size != sizeScaled) {
            clockDialScaled = Bitmap.createScaledBitmap(clockDial, size, size, false);
            clockSecondScaled = Bitmap.createScaledBitmap(clockSecondHand, 50, size, false);
            clockMinuteScaled = Bitmap.createScaledBitmap(clockMinuteHand, size / 3, size / 3, false);
            clockHourScaled = Bitmap.createScaledBitmap(clockHourHand, size / 3, size / 3, false);
            radius = size / 2;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            float seconds = cal.get(Calendar.SECOND);
            float minutes = cal.get(Calendar.MINUTE);
            // Hours 0 to 23 divided by 12 wrap past a full turn; 13:00 matches 1 o'clock. Minutes
            // add their part of an hour.
            float hours = cal.get(Calendar.HOUR_OF_DAY) + minutes / 60;

            Paint dialPaint = new Paint();
            ColorFilter filter = new LightingColorFilter(dial_color, 1);
            dialPaint.setColorFilter(filter);
            canvas.drawBitmap(clockDialScaled, x - radius, y - radius, dialPaint);

            // Hours
            paint.setColor(hourcolor);
            paint.setStrokeWidth(10);
            // Shifting by -90 degrees moves 0 from screen right to 12 o'clock; with y growing
            // downward, larger angles go clockwise. Example: 3:00 gives 90 - 90 = 0 degrees, so
            // the end is (x + 0.5 * radius, y).
            canvas.drawLine(x, y, (float) (x + (radius * 0.5f) * Math.cos(Math.toRadians(((hours / 12f) * 360) - 90))), (float) (y + (radius * 0.5f) * Math.sin(Math.toRadians(((hours / 12f) * 360) - 90))), paint);
            canvas.save();

            // Minutes
            paint.setColor(minutcolor);
            paint.setStrokeWidth(8);
            // Example: minute 30 gives 180 - 90 = 90 degrees, so the end is (x, y + 0.6 * radius),
            // straight down at 6 o'clock.
            canvas.drawLine(x, y, (float) (x + (radius * 0.6f) * Math.cos(Math.toRadians(((minutes / 60f) * 360) - 90))), (float) (y + (radius * 0.6f) * Math.sin(Math.toRadians(((minutes / 60f) * 360) - 90))), paint);
            canvas.save();

            if (!displayHandSec) {
                // Seconds
                paint.setColor(secondcolor);
                paint.setStrokeWidth(6);
                // Clears any shadow on the shared paint; the hands drawn earlier keep it, and the
                // later dot and text lose it only when this branch runs.
                paint.clearShadowLayer();
                canvas.drawLine(x, y, (float) (x + (radius * 0.7f) * Math.cos(Math.toRadians(((seconds / 60f) * 360) - 90))), (float) (y + (radius * 0.7f) * Math.sin(Math.toRadians(((seconds / 60f) * 360) - 90))), paint);

            }

            paint.setColor(dial_color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 15, paint);

            if (!show_date) {
                // Split on commas gives [0] month, [1] day and [2] weekday; the text comes from
                // the current system time rather than from the calendar set by config.
                String[] date_dis = new SimpleDateFormat("MMM,dd,EEE").format(new Date()).split(",");
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(40);
                canvas.drawText(date_dis[2], x - 60, y + 10, paint);
                canvas.drawText(date_dis[1], x + 50, y + 10, paint);
                canvas.drawText(date_dis[0], x + 115, y + 10, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }

    }

    /**
     * Builds a rectangle around text centered on xpos, 5 pixels wider than the text on each side,
     * spanning from the font's top to its bottom around baseline ypos. Example: text 60 wide at
     * xpos 100 gives left 65 and right 135.
     */
    @NonNull
    private Rect getTextBackgroundSize(float xpos, float ypos, @NonNull String text, @NonNull TextPaint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float halfTextLength = paint.measureText(text) / 2 + 5;
        return new Rect((int) (xpos - halfTextLength), (int) (ypos + metrics.top), (int) (xpos + halfTextLength), (int) (ypos + metrics.bottom));
    }

}
