/*
 * Shows the time on an AnalogClock7 that fills the page, redrawn each second while the page is
 * resumed. onResume posts a tick on the main-thread Handler. Each tick configures the clock from
 * its size, the current time and the Constants colours and flags, invalidates it and reposts
 * itself, until onPause removes it.
 */
package com.simple.nightclock.Fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simple.nightclock.Constants;
import com.simple.nightclock.View.AnalogClock7;

import java.util.Date;

/**
 * Digital clock page: an AnalogClock7 given the current time once a second while resumed.
 */
public class Clock7 extends Fragment {
    AnalogClock7 clock;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler customHandler = new Handler();
    private int sleepTime = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clock = new AnalogClock7(getActivity());
        return clock;
    }

    @Override
    public void onPause() {
        // Without this the tick keeps reposting while the page is hidden, and the next onResume
        // would start a second loop beside it.
        customHandler.removeCallbacks(updateTimerThread);
        super.onPause();
    }

    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            int width = clock.getWidth(), height = clock.getHeight();
            // The centre is half of each side and the size is the smaller side, e.g. 1080 x 1920
            // gives centre (540, 960) and size 1080; before the first layout both sides are 0.
            clock.config(width / 2, height / 2, Math.min(width, height), new Date(System.currentTimeMillis()), paint,
                    Constants.dial_color_, Constants.hour_needle_color, Constants.minuts_needle_color,
                    Constants.secconds_needle_color, Constants.show_date, Constants.show_secconds_needle);
            clock.invalidate();
            customHandler.postDelayed(this, sleepTime);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first tick runs at once, so the face shows the time without waiting a second.
        customHandler.post(updateTimerThread);
    }
}
