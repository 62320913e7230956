/*
 * Reuses the Clock1 page and only swaps its dial picture for Constants.clock_2; all other
 * behaviour is inherited.
 */
package com.simple.nightclock.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simple.nightclock.Constants;
import com.simple.nightclock.R;

/**
 * Clock1's page with the clock_2 dial.
 */
public class Clock2 extends Clock1 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call inflates the view that holds clockDial, so it must run before the dial
        // can be replaced.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) view.findViewById(R.id.clockDial)).setImageResource(Constants.clock_2);
        return view;
    }
}
