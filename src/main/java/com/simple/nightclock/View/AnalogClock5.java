/*
 * Renders an analog clock: a tinted dial bitmap, line hands, a centre cap and an optional
 * weekday-day-month row. config() stores the centre, colors, flags, the caller's Paint and a time
 * snapshot, and rescales bitmaps only when the size changes. onDraw() then paints from those
 * fields. Nothing appears until config() supplies a Paint, and onDraw edits that Paint in place.
 */
package com.simple.nightclock.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.simple.nightclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock5 extends View {

    /**
     * Field initializers run after the View constructor, so getResources() works here; each
     * instance decodes its own copies of the drawables.
     */
    private Bitmap clockDial = BitmapFactory.decodeResource(getResources(),
            R.drawable.clock_5);
    private Bitmap clockDialScaled;

    private Bitmap clockSecondHand = BitmapFactory
            .decodeResource(getResources(), R.drawable.hand_3);
    private Bitmap clockMinuteHand = BitmapFactory
            .decodeResource(getResources(), R.drawable.hand_2);
    private Bitmap clockHourHand = BitmapFactory.decodeResource(getResources(),
            R.drawable.hand_1);
    private Bitmap clockSecondScaled;
    private Bitmap clockMinuteScaled;
    private Bitmap clockHourScaled;

    private float x, y;
    private Paint paint;

    private int dial_color;

    private int hourcolor;
    private int minutcolor;
    private int secondcolor;
    private boolean show_date;
    private boolean displayHandSec;

    private int radius;
    private int sizeScaled = -1;

    private Calendar cal = Calendar.getInstance();
    private int[] colors;

    public AnalogClock5(Context context) {
        super(context);
    }

    public void config(float x, float y, int size, Date date,
                       Paint paint, int dial_color, int hourcolor,
                       int minutcolor, int secondcolor, boolean showDate,
                       boolean displayHandSec) {

        this.x = x;
        this.y = y;
        this.paint = paint;

        this.dial_color = dial_color;
        this.hourcolor = hourcolor;
        this.minutcolor = minutcolor;
        this.secondcolor = secondcolor;
        this.show_date = showDate;
        this.displayHandSec = displayHandSec;

        cal.setTime(date);

        // Rescaling allocates bitmaps, so it runs only when the size changes. size must be at
        // least 3, since size/3 becomes a bitmap width and createScaledBitmap rejects zero. radius
        // is integer half the size, so 301 gives 150.
        if (size != sizeScaled) {
            clockDialScaled = Bitmap.createScaledBitmap(clockDial, size, size,
                    false);
            clockSecondScaled = Bitmap.createScaledBitmap(clockSecondHand, 50,
                    size, false);
            clockMinuteScaled = Bitmap.createScaledBitmap(clockMinuteHand,
                    size / 3, size / 3, false);
            clockHourScaled = Bitmap.createScaledBitmap(clockHourHand,
                    size / 3, size / 3, false);
            radius = size / 2;
            sizeScaled = size;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            // Minute and second hands jump in whole units. The hour angle adds the minutes, so at
            // 3:30 the hour hand points halfway from 3 to 4.
            float second = cal.get(Calendar.SECOND);
            float minute = cal.get(Calendar.MINUTE);
            float hour = cal.get(Calendar.HOUR_OF_DAY) + minute / 60;


            // The dial is drawn first, so the hands lie over it.
            Paint dialPaint = new Paint();
            // Multiplies the dial's RGB channels by dial_color's, so white dial pixels take on
            // roughly dial_color.
            dialPaint.setColorFilter(new LightingColorFilter(dial_color, 1));
            canvas.drawBitmap(clockDialScaled, x - radius, y - radius, dialPaint);

            paint.setColor(hourcolor); //hour
            paint.setStrokeWidth(10);
            // Hours past 12 wrap: at 15:30 hour is 15.5, giving 375 degrees, which points the same
            // way as 15 degrees and so matches 3:30. The hand is half the radius, 75 px at radius
            // 150.
            canvas.drawLine(x, y, (float) (x + (radius * 0.5f * Math.cos(Math.toRadians(hour / 12f * 360 - 90)))), (float) (y + (radius * 0.5f * Math.sin(Math.toRadians(hour / 12f * 360 - 90)))), paint);
            canvas.save();

            paint.setColor(minutcolor); //minutes
            paint.setStrokeWidth(8);
            // Canvas y grows downward, so angles turn clockwise: minute 30 gives 90 degrees and
            // sin 1, and the hand points straight down.
            canvas.drawLine(x, y, (float) (x + (radius * 0.6f * Math.cos(Math.toRadians(minute / 60f * 360 - 90)))), (float) (y + (radius * 0.6f * Math.sin(Math.toRadians(minute / 60f * 360 - 90)))), paint);
            canvas.save();

            // The second hand appears only when displayHandSec is false; clearing the shadow also
            // strips it from the caller's Paint for later drawing.
            if (!displayHandSec) {
                paint.setColor(secondcolor); //seconds
                paint.setStrokeWidth(6);
                paint.clearShadowLayer();
                canvas.drawLine(x, y, (float) (x + (radius * 0.7f * Math.cos(Math.toRadians(second / 60f * 360 - 90)))), (float) (y + (radius * 0.7f * Math.sin(Math.toRadians(second / 60f * 360 - 90)))), paint);
            }

            paint.setColor(dial_color);
            paint.setStyle(Paint.Style.FILL);
            // Drawn after the hands so the 15 px disc covers where they meet.
            canvas.drawCircle(x, y, 15, paint);

            if (!show_date) {
                // Reads the current time, not cal. Splitting gives [month, day, weekday], drawn
                // left to right as weekday, day, month, 10 px below the centre.
                String d = new SimpleDateFormat("MMM,dd,EEE").format(new Date());
                String[] days = d.split(",");
                paint.setColor(Color.WHITE);
                paint.setStyle(Style.FILL);
                paint.setTextSize(40);
                canvas.drawText(days[2], x - 60, y + 10, paint);
                canvas.drawText(days[1], x + 50, y + 10, paint);
                canvas.drawText(days[0], x + 115, y + 10, paint);
                // Alignment is never reset in this method, so later frames draw the date centred
                // on these x positions unless the caller resets it.
                paint.setStyle(Style.STROKE);
                paint.setTextAlign(Paint.Align.CENTER);
            }

        }

    }

    @NonNull
    private Rect getTextBackgroundSize(float xpos, float ypos, @NonNull String text, @NonNull TextPaint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        float width = paint.measureText(text);
        float half_width = (width / 2) + 5;

        int x1 = (int) (xpos - half_width);
        int y1 = (int) (ypos + fm.top);
        int x2 = (int) (xpos + half_width);
        int y2 = (int) (ypos + fm.bottom);


        return new Rect(x1, y1, x2, y2);
    }

}
