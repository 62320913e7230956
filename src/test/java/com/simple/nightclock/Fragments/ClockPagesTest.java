/*
 * Drives the real MainActivity under Robolectric with its main Looper paused. Each test selects a
 * pager page, moves the fake clock with idle so the page's posted ticks run, and checks hand
 * rotations, view state, spoken text or drawn text. Pages are found by the fragment tag the pager
 * gives them, and setTime and UpDateUI are called by name through reflection on the page's own
 * class.
 */
package com.simple.nightclock.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.simple.nightclock.Constants;
import com.simple.nightclock.MainActivity;
import com.simple.nightclock.R;
import com.simple.nightclock.RecordingCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ClockPagesTest {
    /** Pages 1, 4 and 5 each hold their own copy of the hands, the tap rules and the settings. */
    private static final int[] OWN_CODE_PAGES = {0, 3, 4};

    private ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        // setup() runs create, start, resume and visible, so every test starts with the pages'
        // timers running.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private Fragment page(int position) {
        ViewPager pager = controller.get().findViewById(R.id.pager);
        pager.setCurrentItem(position, false);
        idle(0);
        // The support FragmentPagerAdapter tags each page with the container id and the item id,
        // which here is the position.
        return controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static void idle(long millis) {
        // Moves Robolectric's clock forward and runs each task that falls due, so a one-second
        // tick runs once per idle(1000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static float rotation(Fragment page, int id) {
        return page.getView().findViewById(id).getRotation();
    }

    private static void setTime(Fragment page, int hour, int minute, int second) throws Exception {
        // Looked up on the page's own class; a page without a public setTime(int, int, int) throws
        // NoSuchMethodException.
        page.getClass().getMethod("setTime", int.class, int.class, int.class).invoke(page, hour, minute, second);
    }

    @Test
    public void secondHandTurnsSixDegreesASecondUntilPaused() {
        // Positions 0 to 5 are the pages built on dial images; position 6 is Clock7, whose view is
        // an AnalogClock7.
        for (int position = 0; position < 6; position++) {
            Fragment page = page(position);
            idle(1000);
            float start = rotation(page, R.id.HandSecond);
            idle(1000);
            // 360 / 60 gives 6 degrees a second; both sides are taken mod 360, so a start of 354
            // compares 0 with 360 % 360.
            assertEquals((start + 6) % 360, rotation(page, R.id.HandSecond) % 360, 0.01);
        }
        Fragment page = page(5);
        controller.pause();
        float paused = rotation(page, R.id.HandSecond);
        idle(3000);
        assertEquals(paused, rotation(page, R.id.HandSecond), 0);
    }

    @Test
    public void handsAreSetFromTheClockAgainOnResume() throws Exception {
        for (int position : OWN_CODE_PAGES) {
            Fragment page = page(position);
            Calendar now = Calendar.getInstance();
            // Six hours off stands for the hands left behind by a long pause.
            setTime(page, (now.get(Calendar.HOUR_OF_DAY) + 6) % 24, now.get(Calendar.MINUTE), 0);
            controller.pause().resume();
            idle(1000);
            // 30 degrees an hour plus half a degree a minute, e.g. 14:30 gives (2 + 0.5) * 30 =
            // 75; the 1 degree of slack covers a minute turning.
            float hour = (now.get(Calendar.HOUR_OF_DAY) % 12 + now.get(Calendar.MINUTE) / 60f) * 30;
            assertEquals(hour, rotation(page, R.id.HandHour) % 360, 1);
        }
    }

    @Test
    public void setTimeFoldsAfternoonOntoTheDialAndIgnoresOutOfRange() throws Exception {
        for (int position : OWN_CODE_PAGES) {
            Fragment page = page(position);
            setTime(page, 14, 30, 0);
            // Hour 24, minute 60 and second -1 are each out of range and must leave 14:30:00 in
            // place.
            setTime(page, 24, 0, 0);
            setTime(page, 9, 60, 0);
            setTime(page, 9, 0, -1);
            idle(1000);
            // After one tick it is 14:30:01: hour (2 + 30/60 + 1/3600) * 30 = 75 + 1/120, minute
            // (30 + 1/60) * 6 = 180.1, second 6.
            assertEquals(75 + 1 / 120f, rotation(page, R.id.HandHour), 0.001);
            assertEquals(180.1f, rotation(page, R.id.HandMinut), 0.001);
            assertEquals(6, rotation(page, R.id.HandSecond), 0.001);
        }
    }

    @Test
    public void upDateUiAppliesSizeTintsAndShowFlags() throws Exception {
        for (int position : OWN_CODE_PAGES) {
            Fragment page = page(position);
            Constants.clock_size = 150;
            Constants.dial_color_ = 0;
            Constants.minuts_needle_color = Color.RED;
            Constants.show_secconds_needle = true;
            Constants.show_date = true;
            page.getClass().getMethod("UpDateUI").invoke(page);
            View view = page.getView();
            assertEquals(150, view.findViewById(R.id.mainClock1).getLayoutParams().width);
            // Dial colour 0 leaves no filter, while a needle colour becomes an SRC_IN tint, which
            // keeps the image's shape and replaces its colour.
            assertNull(((ImageView) view.findViewById(R.id.clockDial)).getColorFilter());
            assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN),
                    ((ImageView) view.findViewById(R.id.HandMinut)).getColorFilter());
            // On these pages a true show flag hides its view and false shows it.
            assertEquals(View.GONE, view.findViewById(R.id.HandSecond).getVisibility());
            for (int id : new int[]{R.id.day, R.id.date, R.id.month}) {
                assertEquals(View.GONE, view.findViewById(id).getVisibility());
            }
            Constants.show_secconds_needle = false;
            Constants.show_date = false;
            page.getClass().getMethod("UpDateUI").invoke(page);
            assertEquals(View.VISIBLE, view.findViewById(R.id.HandSecond).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.date).getVisibility());
        }
    }

    private static void press(View panel, long millis) {
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(millis);
        // Down and up share the down time, as in a real gesture, and the up comes after idling, so
        // the press lasts millis.
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void tap(View panel) {
        press(panel, 20);
        idle(50);
    }

    private static TextToSpeech engine(Fragment page) {
        if (page instanceof Clock4) {
            // Clock4 and Clock5 are tested before the Clock1 fallback; any other page fails the
            // cast.
            return ((Clock4) page).textToSpeech;
        }
        if (page instanceof Clock5) {
            return ((Clock5) page).textToSpeech;
        }
        return ((Clock1) page).textToSpeech;
    }

    @Test
    public void doubleTapSpeaksTheTimeAfterPauseAndResumeToo() {
        for (int position : OWN_CODE_PAGES) {
            // The second round runs after a pause and resume, checking that taps and speech still
            // work then.
            for (int round = 0; round < 2; round++) {
                Fragment page = page(position);
                TextToSpeech speech = engine(page);
                View panel = page.getView().findViewById(R.id.childPanel);
                tap(panel);
                tap(panel);
                // The engine reports that it is ready, as a real one does once bound.
                shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
                // Nothing is said at the second tap; the time comes only once the double-tap
                // timeout has passed, which lets a third tap cancel it, as the next test shows.
                assertNull(shadowOf(speech).getLastSpokenText());
                String before = new SimpleDateFormat("hh mm  aa").format(new Date());
                idle(ViewConfiguration.getDoubleTapTimeout());
                String after = new SimpleDateFormat("hh mm  aa").format(new Date());
                String spoken = shadowOf(speech).getLastSpokenText();
                // The minute may turn during the wait, so either reading passes; the pattern gives
                // e.g. "09 05  PM".
                assertTrue(spoken, spoken.equals(before) || spoken.equals(after));
                assertEquals(Locale.UK, shadowOf(speech).getCurrentLanguage());
                assertFalse(shadowOf(speech).isShutdown());
                controller.pause().resume();
            }
        }
    }

    @Test
    public void oneTapALongPressOrAThirdTapSpeakNothing() {
        for (int position : OWN_CODE_PAGES) {
            Fragment page = page(position);
            View panel = page.getView().findViewById(R.id.childPanel);
            tap(panel);
            idle(1000);
            tap(panel);
            // A press longer than the tap timeout counts as a long press, not a tap.
            press(panel, ViewConfiguration.getTapTimeout() + 50);
            idle(1000);
            tap(panel);
            tap(panel);
            tap(panel);
            idle(1000);
            assertNull(shadowOf(engine(page)).getLastSpokenText());
        }
    }

    private static RecordingCanvas draw(Clock7 page) {
        RecordingCanvas canvas = new RecordingCanvas();
        // Draws the page's clock straight onto the recording canvas, with no window or layout
        // pass.
        page.clock.draw(canvas);
        return canvas;
    }

    /** The time now on Robolectric's clock, which the app's code reads, in the given pattern. */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ShadowSystem.currentTimeMillis()));
    }

    @Test
    public void digitalPageDrawsTheCurrentTimeEverySecondUntilPaused() {
        Clock7 page = (Clock7) page(6);
        RecordingCanvas canvas = draw(page);
        // "H:" gives the hour without a leading zero followed by a colon, e.g. "9:"; "mm" gives
        // two-digit minutes.
        assertTrue(canvas.texts.contains(now("H:")));
        assertTrue(canvas.texts.contains(now("mm")));
        assertTrue(canvas.textColors.stream().allMatch(color -> color == Color.WHITE));
        Calendar early = Calendar.getInstance();
        early.set(2026, Calendar.JANUARY, 1, 9, 5, 0);
        // Centre (300, 300), size 200, 09:05:00, all colours 0, both flags false.
        page.clock.config(300, 300, 200, early.getTime(), new Paint(), 0, 0, 0, 0, false, false);
        canvas = draw(page);
        assertTrue(canvas.texts.contains("05"));
        // The weekday sits 60 px left of the centre, whatever the size.
        assertEquals(240, canvas.textXs.get(0), 0.01);

        // Sixty ticks later the face shows the minute the clock has reached.
        idle(60_000);
        String minute = now("mm");
        assertTrue(draw(page).texts.contains(minute));

        controller.pause();
        idle(60_000);
        List<String> paused = draw(page).texts;
        assertTrue(paused.contains(minute));
        // Paused, the face keeps the old minute although the clock moved on a minute.
        assertFalse(paused.contains(now("mm")));
    }
}
