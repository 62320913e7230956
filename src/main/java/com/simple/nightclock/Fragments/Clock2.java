package com.simple.nightclock.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simple.nightclock.R;

/**
 * Clock1's page with the clock_2 dial.
 */
public class Clock2 extends Clock1 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clock2, container, false);
    }
}
