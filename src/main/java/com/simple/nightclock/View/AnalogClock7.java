/*
 * Draws a digital clock on a black background: large hour and minute text from the config()
 * snapshot, with weekday, day, month, year and an AM/PM tag in a custom font. config() stores
 * position, Paint and time. onDraw() paints nothing until a Paint has been supplied, then sets its
 * typeface and colors in place.
 */
package com.simple.nightclock.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.view.View;

import com.simple.nightclock.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock7 extends View
{

    
    private float x,y;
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
    Typeface typeface;

    public AnalogClock7(Context context){
        super(context);
        // Loaded once per view from the app's assets and applied to the shared Paint on every
        // draw.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/digital_font.ttf");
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

        cal.setTime(date);

        // Only radius depends on size here; no bitmaps are scaled.
        if (size != sizeScaled){
            radius = size/2;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
    	 super.onDraw(canvas);
        if (paint != null)
        {
            paint.clearShadowLayer();

            paint.setTypeface(typeface);

            float second  = cal.get(Calendar.SECOND);
            int minute = cal.get(Calendar.MINUTE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);


            // Full weekday pattern; splitting yields month, day number and weekday name in that
            // order.
            String d = new SimpleDateFormat("MMM,dd,EEEE").format(new Date());
            String[] days = d.split(",");
            // A fresh Calendar, not cal, so the date and year reflect the current time, while the
            // hour, minute and AM/PM come from the config() snapshot.
            Calendar instance = Calendar.getInstance();
            String tag = String.valueOf(cal.get(Calendar.AM_PM));

            // A zero background in Constants falls back to white text, readable on the black face.
            if (Constants.background!=0){
                paint.setColor(Constants.background);
            }else {
                paint.setColor(Color.WHITE);
            }

            paint.setStyle(Style.FILL);
            paint.setTextSize(40);
            // Fills the canvas black before any text, so earlier content is covered.
            canvas.drawColor(Color.BLACK);
            canvas.drawText(days[2].toUpperCase(), x-60, y+120,  paint);
            // Day and month use a fixed y of 290 rather than one relative to y.
            canvas.drawText(days[1], x-300, 290, paint);
            canvas.drawText(days[0], x-200, 290,  paint);
            canvas.drawText(String.valueOf(instance.get(Calendar.YEAR)), x-50, 290,  paint);

            // Calendar.AM_PM is 0 for AM and 1 for PM.
            if(tag.equals("0")){
                canvas.drawText("AM", x+190, 290,  paint);
            }else if(tag.equals("1")){
                canvas.drawText("PM", x+190, 290,  paint);
            }

            paint.setTextSize(150);

            // hour is HOUR_OF_DAY without padding, while minutes pad to two digits: 21:05 shows
            // "21:" and "05", beside a PM tag.
            canvas.drawText(String.valueOf(hour)+":", x-250, y-100,  paint);
            canvas.drawText(String.format("%02d", minute), x+80, y-100,  paint);

        }
    	
    }

}
