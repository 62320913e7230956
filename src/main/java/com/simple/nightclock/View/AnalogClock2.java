/*
 * Renders an analog clock View whose look and time come entirely from the last config call:
 * position, size, colors, flags, target time and a shared Paint. onDraw centers a tinted dial
 * bitmap on (x, y), draws the hands as lines whose angles come from the stored calendar, covers
 * their meeting point with a dot and can add date text. The caller's paint is reused and changed
 * for every element, so its color, stroke, style and alignment after a frame are the ones set last
 * here. onDraw draws nothing while paint is still null.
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
import android.util.Log;
import android.view.View;

import com.simple.nightclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock2 extends View {
    private float x, y;
    private int radius;
    private int dial_color, hourcolor, minutcolor, secondcolor;
    private boolean show_date;
    private int[] colors;
    private boolean displayHandSec;
    private Bitmap clockDial = BitmapFactory.decodeResource(getResources(), R.drawable.clock_2);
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

    public AnalogClock2(Context context) {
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

        if (size != sizeScaled) {
            clockDialScaled = Bitmap.createScaledBitmap(clockDial, size, size, false);
            clockSecondScaled = Bitmap.createScaledBitmap(clockSecondHand, 50, size, false);
            clockMinuteScaled = Bitmap.createScaledBitmap(clockMinuteHand, size / 3, size / 3, false);
            clockHourScaled = Bitmap.createScaledBitmap(clockHourHand, size / 3, size / 3, false);
            // Integer halving: size 301 gives radius 150, which sets both the dial's top-left
            // offset and every hand length.
            radius = size / 2;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            float seconds = cal.get(Calendar.SECOND);
            float minutes = cal.get(Calendar.MINUTE);
            // HOUR_OF_DAY 0 to 23 over 12 hours wraps past 360 degrees; 13:00 points like 1
            // o'clock. Minutes move the hour hand between the hours.
            float hours = cal.get(Calendar.HOUR_OF_DAY) + minutes / 60;

            Paint dialPaint = new Paint();
            // Tints the dial by multiplying its color channels by those of dial_color; black areas
            // stay black.
            ColorFilter filter = new LightingColorFilter(dial_color, 1);
            dialPaint.setColorFilter(filter);
            // Offsetting by radius puts the center of the size-by-size dial at (x, y), the pivot
            // of all hands.
            canvas.drawBitmap(clockDialScaled, x - radius, y - radius, dialPaint);

            // Hours
            paint.setColor(hourcolor);
            paint.setStrokeWidth(10);
            canvas.drawLine(x, y, (float) (x + (radius * 0.5f) * Math.cos(Math.toRadians(((hours / 12f) * 360) - 90))), (float) (y + (radius * 0.5f) * Math.sin(Math.toRadians(((hours / 12f) * 360) - 90))), paint);
            canvas.save();

            // Minutes
            paint.setColor(minutcolor);
            paint.setStrokeWidth(8);
            canvas.drawLine(x, y, (float) (x + (radius * 0.6f) * Math.cos(Math.toRadians(((minutes / 60f) * 360) - 90))), (float) (y + (radius * 0.6f) * Math.sin(Math.toRadians(((minutes / 60f) * 360) - 90))), paint);
            canvas.save();

            // The second hand is drawn only when displayHandSec is false, at 0.7 of the radius,
            // the longest of the three.
            if (!displayHandSec) {
                // Seconds
                paint.setColor(secondcolor);
                paint.setStrokeWidth(6);
                paint.clearShadowLayer();
                canvas.drawLine(x, y, (float) (x + (radius * 0.7f) * Math.cos(Math.toRadians(((seconds / 60f) * 360) - 90))), (float) (y + (radius * 0.7f) * Math.sin(Math.toRadians(((seconds / 60f) * 360) - 90))), paint);
            }
            paint.setColor(dial_color);
            paint.setStyle(Paint.Style.FILL);
            // A fixed 15-pixel filled dot in the dial color, drawn after the hands so it covers
            // where they meet.
            canvas.drawCircle(x, y, 15, paint);
            Log.e("X", String.valueOf(x) + "Radious" + String.valueOf(radius));

            if (!show_date) {
                String[] date_dis = new SimpleDateFormat("MMM,dd,EEE").format(new Date()).split(",");
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(40);
                // Weekday at x - 60, day at x + 50, month at x + 115, on a baseline 10 pixels
                // below center; these are fixed pixel offsets that do not scale with size.
                canvas.drawText(date_dis[2], x - 60, y + 10, paint);
                canvas.drawText(date_dis[1], x + 50, y + 10, paint);
                canvas.drawText(date_dis[0], x + 115, y + 10, paint);
                // These settings stay on the caller's paint after this frame, so later drawing
                // with it starts from STROKE style and CENTER alignment.
                paint.setStyle(Paint.Style.STROKE);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }

    }

    /**
     * Measures a padded box for text: half the measured width plus 5 on each side of xpos, and the
     * font's top and bottom metrics added to baseline ypos, with each edge cut to int.
     */
    @NonNull
    private Rect getTextBackgroundSize(float xpos, float ypos, @NonNull String text, @NonNull TextPaint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float halfTextLength = paint.measureText(text) / 2 + 5;
        return new Rect((int) (xpos - halfTextLength), (int) (ypos + metrics.top), (int) (xpos + halfTextLength), (int) (ypos + metrics.bottom));
    }

}
