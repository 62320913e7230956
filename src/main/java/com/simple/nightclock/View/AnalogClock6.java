/*
 * Draws the same analog face as AnalogClock5, over the clock_6 dial. config() caches the time,
 * colors, flags and the caller's Paint, and rescales bitmaps when the size changes. onDraw() then
 * layers the dial, hands, centre cap and date from that cache. The Paint is shared with the caller
 * and stays modified after each draw.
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

public class AnalogClock6 extends View
{



    /**
     * Decoding in field initializers works because they run after super(context) in the
     * constructor.
     */
    private Bitmap clockDial =         BitmapFactory.decodeResource(this.getResources(), R.drawable.clock_6);
    private Bitmap clockDialScaled;
    
    private Bitmap clockSecondHand =  BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_3);
    private Bitmap clockMinuteHand =  BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_2);
    private Bitmap clockHourHand =  BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_1);
    private Bitmap clockSecondScaled;
    private Bitmap clockMinuteScaled;
    private Bitmap clockHourScaled;
    
    private float x,y;
    private Paint paint;

    private int dial_color;

    private int hourcolor;
    private int minutcolor;
    private int secondcolor;
    private boolean show_date;
    private boolean displayHandSec;

    private int radius;
    /**
     * -1 never equals a valid size, so the first config() scales; a repeated size reuses the
     * earlier bitmaps.
     */
    private int sizeScaled = -1;

    private Calendar cal = Calendar.getInstance();
    private int[] colors;

    public AnalogClock6(Context context){
        super(context);
    }

    public void config(float x, float y, int size, Date date, 
    		Paint paint, int dial_color, int hourcolor, 
    		int minutcolor, int secondcolor, boolean show_date, 
    		boolean displayHandSec)
    {

        this.x = x;
        this.y = y;
        this.paint = paint;

        this.dial_color = dial_color;
        this.hourcolor = hourcolor;
        this.minutcolor = minutcolor;
        this.secondcolor = secondcolor;
        this.show_date = show_date;
        this.displayHandSec = displayHandSec;

        // Only this snapshot is drawn; the face shows a new time only after config() is called
        // again and the view redraws.
        cal.setTime(date);

        if (size != sizeScaled){
            clockDialScaled = Bitmap.createScaledBitmap(clockDial, size, size, false);
            clockSecondScaled = Bitmap.createScaledBitmap(clockSecondHand, 50, size, false);
            clockMinuteScaled = Bitmap.createScaledBitmap(clockMinuteHand, size/3, size/3, false);
            // A size below 3 makes size/3 zero, which createScaledBitmap rejects with an
            // exception.
            clockHourScaled = Bitmap.createScaledBitmap(clockHourHand, size/3, size/3, false);
            radius = size/2;
            sizeScaled = size;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
    	 super.onDraw(canvas);
        if (paint != null)
        {
            float second  = cal.get(Calendar.SECOND);
            float minute = cal.get(Calendar.MINUTE);
            float hour = cal.get(Calendar.HOUR_OF_DAY) + minute/60;

            // The dial is drawn first, so the hands lie over it.
            Paint dialPaint = new Paint();
            // The filter scales each dial channel by dial_color's channel out of 255, so a black
            // dial_color renders the dial nearly black.
            dialPaint.setColorFilter(new LightingColorFilter(dial_color, 1));
            canvas.drawBitmap(clockDialScaled, x-radius, y-radius, dialPaint);

            paint.setColor(hourcolor); //hour
            paint.setStrokeWidth(10);
            // Angle minus 90 puts zero at 12 o'clock. The hour adds the minutes to HOUR_OF_DAY,
            // so the hour hand moves between the hours.
            canvas.drawLine(x, y, (float) (x + (radius * 0.5f * Math.cos(Math.toRadians(hour/12f*360-90)))), (float) (y + (radius * 0.5f * Math.sin(Math.toRadians(hour/12f*360-90)))), paint);
            canvas.save();
            
            paint.setColor(minutcolor); //minutes
            paint.setStrokeWidth(8);
            // Minute 15 gives 0 degrees and cos 1, so the hand points right to 3 o'clock, 0.6 of
            // the radius long.
            canvas.drawLine(x, y, (float) (x + (radius * 0.6f * Math.cos(Math.toRadians(minute/60f*360-90)))), (float) (y + (radius * 0.6f * Math.sin(Math.toRadians(minute/60f*360-90)))), paint);
            canvas.save();

            if (!displayHandSec)
            {
	            paint.setColor(secondcolor); //seconds
	            paint.setStrokeWidth(6);
	            // Clearing the shadow here affects the caller's Paint too, so the cap and date
	            // below are drawn without shadow.
	            paint.clearShadowLayer();
	            canvas.drawLine(x, y, (float) (x + (radius * 0.7f * Math.cos(Math.toRadians(second/60f*360-90)))), (float) (y + (radius * 0.7f * Math.sin(Math.toRadians(second/60f*360-90)))), paint);
            }
            
            paint.setColor(dial_color);
            paint.setStyle(Style.FILL);
            // The cap is drawn after the hands so its 15 px disc hides their inner ends.
            canvas.drawCircle(x, y, 15, paint);

            // The date row is drawn only when show_date is false, and from the current time rather
            // than cal.
            if (!show_date){
	            String d = new SimpleDateFormat("MMM,dd,EEE").format(new Date()); 
	            String[] days = d.split(",");

	            paint.setColor(Color.WHITE);
	            paint.setStyle(Style.FILL);
	            paint.setTextSize(40);
	            // Pattern "MMM,dd,EEE" splits into month, day, weekday; they are placed at x-60,
	            // x+50 and x+115, so the weekday comes first.
	            canvas.drawText(days[2], x-60, y+10,  paint);
	            canvas.drawText(days[1], x+50, y+10, paint);
	            canvas.drawText(days[0], x+115, y+10,  paint);
	            // These calls leave STROKE style and centre alignment on the shared Paint after
	            // drawing ends.
	            paint.setStyle(Style.STROKE);
	            paint.setTextAlign(Paint.Align.CENTER);
            }

        }
    	
    }

    @NonNull
    private Rect getTextBackgroundSize(float xpos, float ypos, @NonNull String text,@NonNull TextPaint paint)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float half_width = (width/2) + 5;

        int x1 = (int) (xpos - half_width);
        int y1 = (int) (ypos + fm.top);
        int x2 = (int) (xpos + half_width);
        int y2 = (int) (ypos + fm.bottom);


        return new Rect(x1,y1,x2,y2);
    }
    
}
