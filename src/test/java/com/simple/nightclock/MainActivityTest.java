/*
 * Checks MainActivity at start: seven pages in order with their titles, classes and dial images,
 * the default settings in Constants, and a stored show_date flag reaching the first page. It also
 * checks that AlarmFragment and CustomDialog_Ad show their views.
 */
package com.simple.nightclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.simple.nightclock.Fragments.AlarmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSevenTitledPagesWithDefaults() {
        // Dial drawables of pages 1 to 6, in order; page 7 has no dial image.
        int[] dials = {R.drawable.clock_1, R.drawable.clock_2, R.drawable.clock_3,
                R.drawable.clock_4, R.drawable.clock_5, R.drawable.clock_6};
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals("Clock " + (i + 1), pager.getAdapter().getPageTitle(i));
            // false skips the scroll animation, so the page is created at once.
            pager.setCurrentItem(i, false);
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals("Clock" + (i + 1), page.getClass().getSimpleName());
            // Each page's view is a direct child of the pager.
            assertEquals(pager, page.getView().getParent());
            if (i < 6) {
                ImageView dial = page.getView().findViewById(R.id.clockDial);
                // getCreatedFromResId tells which drawable resource the dial image was loaded
                // from.
                assertEquals(dials[i], shadowOf(dial.getDrawable()).getCreatedFromResId());
            }
        }
        // Defaults: the dial fills the smaller side of the screen and the double tap is on.
        assertEquals(320, Constants.clock_size);
        assertTrue(Constants.double_tab);
    }

    @Test
    public void storedShowDateHidesPageOneDate() {
        // commit() writes at once, so the value is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.KEY_SHOW_DATE, true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A stored true hides the weekday, day and month views.
        assertEquals(View.GONE, activity.findViewById(R.id.date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.day).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.month).getVisibility());
    }

    @Test
    public void alarmFragmentShowsItsLayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlarmFragment fragment = new AlarmFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the check.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView().isShown());
    }

    @Test
    public void adDialogShowsOpenAndCancel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CustomDialog_Ad dialog = new CustomDialog_Ad(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // The dialog shows no title bar, and its two buttons read Open and Cancel.
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("Open", ((Button) dialog.findViewById(R.id.open)).getText().toString());
        assertEquals("Cancel", ((Button) dialog.findViewById(R.id.cancel)).getText().toString());
    }
}
