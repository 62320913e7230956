/*
 * Shows an analog clock by rotating three hand images from angles held in float fields, and can
 * speak the time after a double tap. onViewCreated finds the views, applies the Constants
 * appearance settings through UpDateUI and, when double_tab is set, installs a tap-counting touch
 * listener. onResume reapplies the settings, seeds the angles from the current Calendar through
 * setTime, creates a TextToSpeech engine and posts updateTimerThread, which advances the angles
 * every sleepTime and reposts itself. onPause shuts the engine down and removes the pending tick.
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
import java.util.TimerTask;

/**
 * Analog clock page: hand angles are derived from the wall clock on each resume, then advanced by a
 * fixed step on each handler tick while the fragment is resumed.
 */
public class Clock5 extends Fragment {

    private boolean mIsNight;
    /**
     * Hour hand angle in degrees on a 12-hour dial, 30 per hour; the minute and second angles use
     * 6 per unit.
     */
    private float mHourDegree;

    private float mMinDegree;
    private float mSecondDegree;

    ImageView hour_;
    ImageView minut;
    ImageView second_;
    ImageView dial;
    RelativeLayout dial_layout;
    View clock_background;

    private Handler customHandler = new Handler();
    TextView day, date, month;

    /**
     * Replaced on each resume; the double-tap runnable speaks through whichever instance the field
     * holds when it runs.
     */
    TextToSpeech textToSpeech;

    /**
     * Tick interval in milliseconds; the angle steps scale with it, so the hands move at real-time
     * speed for any value.
     */
    private int sleepTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clock5, container, false);
    }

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

        // Applies the appearance settings once the views exist; onResume applies them again.
        UpDateUI();

        if (Constants.double_tab) {

            // Tap state lives in the listener across touches; returning true consumes every event.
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

                            // Each release cancels a queued announcement, so speech happens only
                            // if no further tap follows within the double-tap timeout.
                            handler.removeCallbacksAndMessages(null);

                            // A press held longer than the tap timeout resets the count.
                            if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                                //it was not a tap

                                numberOfTaps = 0;
                                lastTapTimeMs = 0;
                                break;
                            }

                            // A release within the double-tap timeout of the last counted tap
                            // extends the run; otherwise the count restarts at 1.
                            if (numberOfTaps > 0
                                    && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                                numberOfTaps += 1;
                            } else {
                                numberOfTaps = 1;
                            }

                            lastTapTimeMs = System.currentTimeMillis();


                            // Only a count of exactly 2 schedules speech; a third quick tap, whose
                            // announcement was cancelled above, schedules nothing.
                            if (numberOfTaps == 3) {
                                // a third tap only cancels the pending announcement
                            } else if (numberOfTaps == 2) {

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Twelve-hour time with an AM/PM marker, e.g. 3:05 PM
                                        // gives "03 05  PM" in an English locale; QUEUE_FLUSH
                                        // drops speech in progress.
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
     * Converts a 24-hour time to the three angles without rotating the views; out-of-range input
     * leaves every field unchanged.
     */
    public void setTime(int hourOfDay, int minute, int second) {

        if (hourOfDay < 24 && hourOfDay >= 0 && minute < 60 && minute >= 0 && second < 60 && second >= 0) {
            if (hourOfDay >= 12) {
                mIsNight = true;
                // Afternoon hours share the same dial, e.g. 15:30:00 gives (15 + 0.5 - 12) * 30 =
                // 105 degrees.
                mHourDegree = ((hourOfDay + minute * 1.0f / 60 + second * 1.0f / 3600) - 12) * 30;
            } else {
                mIsNight = false;
                mHourDegree = (hourOfDay + minute * 1.0f / 60 + second * 1.0f / 3600) * 30;
            }
            mMinDegree = (minute + second * 1.0f / 60) * 6;
            // Whole seconds only, so the second hand starts on a 6-degree mark.
            mSecondDegree = second * 6;

        }

    }


    /**
     * Wraps and steps the angles, posts the rotations to the UI thread, then reposts itself,
     * running until onPause removes it.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // An angle equal to 360 resets to 0 before stepping; the hour wrap also flips
            // mIsNight.
            if (mSecondDegree == 360)
                mSecondDegree = 0;
            if (mMinDegree == 360)
                mMinDegree = 0;
            if (mHourDegree == 360) {
                mHourDegree = 0;
                mIsNight = !mIsNight;
            }


            // At sleepTime 1000 the steps are 6 degrees for seconds, 0.1 for minutes (6 per 60
            // ticks) and 1000 / 50 / 2400 ≈ 0.0083 for hours (30 per 3600 ticks).
            mSecondDegree += 0.3f * sleepTime / 50;
            mMinDegree += 0.005f * sleepTime / 50;
            mHourDegree += 1.0f * sleepTime / 50 / 2400;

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
     * Same wrap, step and rotate sequence as updateTimerThread, but it does not repost itself.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {

            if (mSecondDegree == 360)
                mSecondDegree = 0;
            if (mMinDegree == 360)
                mMinDegree = 0;
            if (mHourDegree == 360) {
                mHourDegree = 0;
                mIsNight = !mIsNight;
            }
            mSecondDegree += 0.3f * sleepTime / 50;
            mMinDegree += 0.005f * sleepTime / 50;
            mHourDegree += 1.0f * sleepTime / 50 / 2400;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hour_.setRotation(mHourDegree);
                    minut.setRotation(mMinDegree);
                    second_.setRotation(mSecondDegree);

                }
            });
        }
    };

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {

        // After shutdown the engine cannot speak; onResume creates a new one.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Dropping the pending tick halts the hands until onResume reseeds and restarts them.
        customHandler.removeCallbacks(updateTimerThread);
        super.onPause();
    }

    /**
     * Reads the static Constants settings on each call, so changes appear on the next resume.
     */
    public void UpDateUI() {


        layout_description = new RelativeLayout.LayoutParams(Constants.clock_size, Constants.clock_size);
        layout_description.addRule(RelativeLayout.CENTER_IN_PARENT);
        dial_layout.setLayoutParams(layout_description);


        // Two equal colours make the gradient a solid fill with rounded corners.
        int[] colors = {Constants.background, Constants.background};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        gd.setCornerRadius(10f);
        clock_background.setBackground(gd);


        // A colour of 0 keeps the image's own colours; other values tint it, SRC_IN keeping only
        // the image's opaque shape.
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

    RelativeLayout.LayoutParams layout_description;


    @Override
    public void onResume() {
        super.onResume();

        UpDateUI();
        // The hands are set from the clock on every resume, so they do not lag by the time spent
        // paused.
        Calendar calendar = Calendar.getInstance();
        setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        // Set-up is asynchronous; the UK locale is applied in onInit unless the engine reports
        // ERROR.
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        // The hands rotate to the seeded angles only when this first tick runs, one sleepTime
        // later.
        customHandler.postDelayed(updateTimerThread, sleepTime);

    }


}
