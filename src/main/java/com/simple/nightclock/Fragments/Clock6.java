package com.simple.nightclock.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simple.nightclock.R;

/**
 * Clock1's page with the clock_6 dial.
 */
public class Clock6 extends Clock1 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clock6, container, false);
    }
}
