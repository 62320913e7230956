/*
 * Runs one analog clock face. onViewCreated finds the hands, dial and date views and applies the
 * Constants settings. onResume applies them again, sets the hand angles from the current time,
 * starts a speech engine and schedules the first tick. Each tick adds fixed angles to the three
 * hands, rotates their views and reposts itself on customHandler. onPause removes the pending tick
 * and shuts speech down, so the clock only moves between resume and pause.
 */
package com.simple.nightclock.Fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simple.nightclock.Constants;
import com.simple.nightclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Analog clock whose hands are placed from the current time on each resume and then advanced every
 * second by a fixed step, not re-read from the system clock in between.
 */
public class Clock1 extends Fragment {
    /**
     * Hand angles in degrees clockwise from twelve o'clock, written by setTime and advanced by
     * updateTimerThread.
     */
    private float mSecondDegree;
    private float mMinDegree;
    private float mHourDegree;
    /**
     * True from noon on; setTime sets it, and each tick that finds the hour hand at 360 flips it.
     */
    private boolean mIsNight;
    ImageView second_, minut, hour_, dial;
    RelativeLayout dial_layout;
    TextView day, month, date;
    private Handler customHandler = new Handler();
    /**
     * Tick interval in milliseconds. The per-tick steps in updateTimerThread scale with it, so the
     * hands keep real-time speed if it changes.
     */
    private int sleepTime;
    RelativeLayout.LayoutParams layout_description;
    View clock_background;
    TextToSpeech textToSpeech;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_clock1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clock_background = view.findViewById(R.id.childPanel);
        hour_ = view.findViewById(R.id.HandHour);
        minut = view.findViewById(R.id.HandMinut);
        second_ = view.findViewById(R.id.HandSecond);
        dial_layout = view.findViewById(R.id.mainClock1);
        day = view.findViewById(R.id.day);
        date = view.findViewById(R.id.date);
        month = view.findViewById(R.id.month);
        dial = view.findViewById(R.id.clockDial);
        sleepTime = 1000;
        UpDateUI();

        // The listener is only attached if double_tab is on when the view is created. It returns
        // true, so it consumes every touch on the background.
        if (Constants.double_tab) {
            clock_background.setOnTouchListener(new View.OnTouchListener() {
                Handler handler = new Handler();
                int numberOfTaps = 0;
                long lastTapTimeMs = 0;
                long touchDownMs = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownMs = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Each release cancels speech still pending from an earlier tap, so a
                            // third quick tap stops the time from being spoken.
                            handler.removeCallbacksAndMessages(null);

                            // A press held longer than the tap timeout is not a tap and resets the
                            // count.
                            if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                                //it was not a tap

                                numberOfTaps = 0;
                                lastTapTimeMs = 0;
                                break;
                            }

                            // A release within the double-tap timeout of the previous one
                            // continues the run; otherwise counting restarts at 1. Two quick taps
                            // count 1, then 2.
                            if (numberOfTaps > 0
                                    && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                                numberOfTaps += 1;
                            } else {
                                numberOfTaps = 1;
                            }

                            lastTapTimeMs = System.currentTimeMillis();

                            // a double tap speaks the current time
                            if (numberOfTaps == 2) {


                                // Speech waits one double-tap timeout so that a third tap in that
                                // window can cancel it.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gives the hour on a twelve-hour clock, the minutes and
                                        // the AM/PM marker; 21:05 becomes "09 05  PM" in an
                                        // English locale.
                                        String spokenTime = new SimpleDateFormat("hh mm  aa").format(new Date());
                                        textToSpeech.speak(spokenTime, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }, ViewConfiguration.getDoubleTapTimeout());

                            }
                            break;
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Converts a time of day to hand angles: 30 degrees per hour and 6 per minute or second, plus
     * the fractions the smaller units carry. Out-of-range input returns without changing any
     * angle. For 15:30:00, the hour angle is (15 + 0.5 - 12) * 30 = 105, the minute angle is 180
     * and the second angle is 0, with mIsNight true.
     */
    public void setTime(int hour, int minute, int second) {

        if (hour >= 24 || hour < 0 || minute >= 60 || minute < 0
                || second >= 60 || second < 0) {
            return;
        }

        if (hour >= 12) {
            mIsNight = true;
            mHourDegree = (hour + minute * 1.0f / 60 + second * 1.0f / 3600 - 12) * 30;
        } else {
            mIsNight = false;
            mHourDegree = (hour + minute * 1.0f / 60 + second * 1.0f / 3600) * 30;
        }
        mMinDegree = (minute + second * 1.0f / 60) * 6;
        mSecondDegree = second * 6;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {

        // Speech is shut down on every pause; onResume makes a new engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Stops the tick loop; onResume posts it again after resetting the hands.
        customHandler.removeCallbacks(updateTimerThread);
        super.onPause();
    }

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // A hand sitting on 360 wraps to 0 before the next step, which cannot be seen because
            // both angles draw the same. The second hand starts on a multiple of 6 and steps by 6,
            // so it lands exactly on 360.
            if (mSecondDegree == 360) {
                mSecondDegree = 0;
            }

            if (mMinDegree == 360) {
                mMinDegree = 0;
            }

            if (mHourDegree == 360) {
                mHourDegree = 0;
                mIsNight = !mIsNight;
            }

            // With sleepTime 1000, a tick adds 6 degrees to the second hand, 0.1 to the minute
            // hand and 20/2400 (about 0.0083) to the hour hand. That is one full turn per 60 s,
            // 3600 s and 12 h.
            mSecondDegree = mSecondDegree + sleepTime * 0.3f / 50;
            mMinDegree = mMinDegree + sleepTime * 0.005f / 50;
            mHourDegree = mHourDegree + sleepTime * 1.0f / 50 / 2400;

            // The rotations are applied through runOnUiThread because view changes belong on the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hour_.setRotation(mHourDegree);
                    minut.setRotation(mMinDegree);
                    second_.setRotation(mSecondDegree);

                }

            });

            customHandler.postDelayed(this, sleepTime);

        }

    };

    /**
     * Applies the current Constants values to the views. Because onViewCreated and every onResume
     * call it, changed settings show on return to the clock.
     */
    public void UpDateUI() {
        layout_description = new RelativeLayout.LayoutParams(Constants.clock_size, Constants.clock_size);
        layout_description.addRule(RelativeLayout.CENTER_IN_PARENT);
        dial_layout.setLayoutParams(layout_description);

        // Two equal colors give a flat fill of Constants.background, with corners rounded by 10
        // pixels.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{Constants.background, Constants.background});
        gd.setCornerRadius(10f);
        clock_background.setBackground(gd);

        // SRC_IN replaces the color of the drawable's visible pixels with the chosen color.
        if (Constants.dial_color_ != 0) {
            dial.setColorFilter(Constants.dial_color_, PorterDuff.Mode.SRC_IN);
        }

        if (Constants.secconds_needle_color != 0) {
            second_.setColorFilter(Constants.secconds_needle_color, PorterDuff.Mode.SRC_IN);
        }

        if (Constants.minuts_needle_color != 0) {
            minut.setColorFilter(Constants.minuts_needle_color, PorterDuff.Mode.SRC_IN);
        }

        if (Constants.hour_needle_color != 0) {
            hour_.setColorFilter(Constants.hour_needle_color, PorterDuff.Mode.SRC_IN);
        }

        if (!Constants.show_secconds_needle) {
            second_.setVisibility(View.VISIBLE);
        } else {
            second_.setVisibility(View.GONE);
        }

        if (!Constants.show_date) {
            day.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);

        } else {
            day.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            date.setVisibility(View.GONE);

        }

        day.setText(Constants.day_of_month);
        date.setText(Constants.date_of_month);
        month.setText(Constants.month_of_year);
        day.setTextSize(Constants.text_size);
        date.setTextSize(Constants.text_size);
        month.setTextSize(Constants.text_size);

    }

    @Override
    public void onResume() {
        super.onResume();
        UpDateUI();
        // The hands are set from the clock on every resume, so they do not lag by the time spent
        // paused.
        Calendar calendar = Calendar.getInstance();
        setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        // Each resume makes a new engine because onPause shut the old one down. The UK locale is
        // set only when initialization does not report an error.
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        // The first tick comes one interval after resume.
        customHandler.postDelayed(updateTimerThread, sleepTime);
    }
}
