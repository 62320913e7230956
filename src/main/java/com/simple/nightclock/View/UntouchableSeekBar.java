/*
 * A seek bar that ignores user touches, so progress changes only through code.
 */
package com.simple.nightclock.View;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UntouchableSeekBar extends AppCompatSeekBar {
    public UntouchableSeekBar(Context context) {
        super(context);
    }

    public UntouchableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes every touch, so SeekBar dragging never
        // starts.
        return true;
    }
}
