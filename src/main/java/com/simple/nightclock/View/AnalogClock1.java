/*
 * Draws an analog clock face as a View from state that config stores: center point, dial size,
 * colors, two display flags, the time to show and a caller-owned Paint. onDraw paints, in order, a
 * tinted dial bitmap, then the hour, minute and (depending on a flag) second hands as lines, then
 * a center dot, then (depending on the other flag) a row of date text. The hands follow only the
 * calendar set in config, so the view shows whatever time was last passed in. Nothing is drawn
 * until config has supplied a non-null paint.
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

public class AnalogClock1 extends View {
    private float  x,y;
    private int radius;
    private boolean show_date;
    private int[] colors;
    private boolean displayHandSec;
    private int dial_color,hourcolor,minutcolor,secondcolor;
    private Bitmap clockDial = BitmapFactory.decodeResource(getResources(), R.drawable.clock_1);
    private Bitmap clockSecondHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_3);
    private Bitmap clockMinuteHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_2);
    private Bitmap clockHourHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_1);

    private Bitmap clockHourScaled;
    private Bitmap clockMinuteScaled;
    private Bitmap clockSecondScaled;
    private Bitmap clockDialScaled;
    private Calendar cal;
    private Paint paint;
    /**
     * Size the scaled bitmaps were built for; starting at -1 means the first config call with a
     * positive size always scales.
     */
    private int sizeScaled = -1;

    public AnalogClock1(Context context) {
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
            radius = size / 2;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            float seconds = cal.get(Calendar.SECOND);
            float minutes = cal.get(Calendar.MINUTE);
            // HOUR_OF_DAY runs 0 to 23, and hours / 12 * 360 maps 13:00 to 390 degrees, which is
            // the same direction as 1 o'clock. Minutes are added, so the hour hand moves between
            // the hours.
            float hours = cal.get(Calendar.HOUR_OF_DAY) + minutes / 60;


            Paint dialPaint = new Paint();
            // Multiplies each channel of the dial image by the matching channel of dial_color, so
            // white parts of the artwork take on that color.
            ColorFilter filter = new LightingColorFilter(dial_color, 1);
            dialPaint.setColorFilter(filter);
            canvas.drawBitmap(clockDialScaled, x - radius, y - radius, dialPaint);

            // Hours
            paint.setColor(hourcolor);
            paint.setStrokeWidth(10);
            // The angle is hours/12 of a full turn, shifted by -90 degrees because 0 degrees
            // points right on screen; since y grows downward, growing angles turn clockwise. The
            // line reaches half the radius.
            canvas.drawLine(x, y, (float) (x + (radius * 0.5f) * Math.cos(Math.toRadians(((hours / 12f) * 360) - 90))), (float) (y + (radius * 0.5f) * Math.sin(Math.toRadians(((hours / 12f) * 360) - 90))), paint);
            canvas.save();

            // Minutes
            paint.setColor(minutcolor);
            paint.setStrokeWidth(8);
            // Example: minute 15 gives 90 - 90 = 0 degrees, so the end is (x + 0.6 * radius, y),
            // pointing at 3 o'clock.
            canvas.drawLine(x, y, (float) (x + (radius * 0.6f) * Math.cos(Math.toRadians(((minutes / 60f) * 360) - 90))), (float) (y + (radius * 0.6f) * Math.sin(Math.toRadians(((minutes / 60f) * 360) - 90))), paint);
            canvas.save();

            if (!displayHandSec) {
                // Seconds
                paint.setColor(secondcolor);
                paint.setStrokeWidth(6);
                // Drops any shadow the caller set on the shared paint, so when this branch runs
                // the second hand, dot and text are drawn without one while the hour and minute
                // hands keep it.
                paint.clearShadowLayer();
                canvas.drawLine(x, y, (float) (x + (radius * 0.7f) * Math.cos(Math.toRadians(((seconds / 60f) * 360) - 90))), (float) (y + (radius * 0.7f) * Math.sin(Math.toRadians(((seconds / 60f) * 360) - 90))), paint);

            }


            paint.setColor(dial_color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 15, paint);
            if (!show_date) {

                // The pattern joins month, day and weekday with commas, so after the split [0] is
                // the month, [1] the day and [2] the weekday; it formats the current system time,
                // not the calendar from config.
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
     * Returns a box centered horizontally on xpos with 5 pixels of padding on each side, spanning
     * the font's top to bottom metrics around baseline ypos. Example: text 80 wide at xpos 200
     * gives left 155 and right 245.
     */
    @NonNull
    private Rect getTextBackgroundSize(float xpos, float ypos, @NonNull String text, @NonNull TextPaint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float halfTextLength = paint.measureText(text) / 2 + 5;
        return new Rect((int) (xpos - halfTextLength), (int) (ypos + metrics.top), (int) (xpos + halfTextLength), (int) (ypos + metrics.bottom));
    }

}
