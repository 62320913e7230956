/*
 * Loads the stored settings into static fields of Constants, with a default for each missing key.
 * It then works out today's weekday, day and month strings and sets a pager adapter holding the
 * seven clock pages, titled Clock 1 to Clock 7. The pages read those Constants fields, so the
 * fields are filled before the adapter is attached.
 */
package com.simple.nightclock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.simple.nightclock.Fragments.Clock1;
import com.simple.nightclock.Fragments.Clock2;
import com.simple.nightclock.Fragments.Clock3;
import com.simple.nightclock.Fragments.Clock4;
import com.simple.nightclock.Fragments.Clock5;
import com.simple.nightclock.Fragments.Clock6;
import com.simple.nightclock.Fragments.Clock7;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Start of the app: loads the settings into Constants and shows the seven clock pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Without a stored size the dial fills the smaller side of the screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Kept in a static field so code without this Activity can use the same preferences file.
        Constants.sharedPreferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
        Constants.clock_size = Constants.sharedPreferences.getInt(Constants.KEY_CLOCK_SIZE,
                Math.min(metrics.widthPixels, metrics.heightPixels));
        Constants.dial_color_ = Constants.sharedPreferences.getInt(Constants.KEY_DIAL_COLOR, 0);
        Constants.show_date = Constants.sharedPreferences.getBoolean(Constants.KEY_SHOW_DATE, false);
        Constants.show_secconds_needle = Constants.sharedPreferences.getBoolean(Constants.KEY_SHOW_SECOND_NEEDLE, false);
        Constants.secconds_needle_color = Constants.sharedPreferences.getInt(Constants.KEY_SECOND_NEEDLE_COLOR, 0);
        Constants.minuts_needle_color = Constants.sharedPreferences.getInt(Constants.KEY_MINUTE_NEEDLE_COLOR, 0);
        Constants.hour_needle_color = Constants.sharedPreferences.getInt(Constants.KEY_HOUR_NEEDLE_COLOR, 0);
        Constants.background = Constants.sharedPreferences.getInt(Constants.KEY_CLOCK_BACKGROUND, 0);
        // There is no settings screen, so the double tap is on unless a stored value turns it off.
        Constants.double_tab = Constants.sharedPreferences.getBoolean(Constants.KEY_DOUBLR_TAB, true);

        Constants.calendar = Calendar.getInstance();
        // Computed once per onCreate, so the strings stay as they were at launch even past
        // midnight; e.g. Thursday the 1st of January gives "Thu", "01" and "Jan" in an English
        // locale.
        Constants.day_of_month = new SimpleDateFormat("EEE").format(Constants.calendar.getTime());
        Constants.date_of_month = new SimpleDateFormat("dd").format(Constants.calendar.getTime());
        Constants.month_of_year = new SimpleDateFormat("MMM").format(Constants.calendar.getTime());

        // Pages appear in the order they are added; the second argument is the title the adapter
        // returns for that position, as MainActivityTest checks.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.Add_Fragments(new Clock1(), "Clock 1");
        adapter.Add_Fragments(new Clock2(), "Clock 2");
        adapter.Add_Fragments(new Clock3(), "Clock 3");
        adapter.Add_Fragments(new Clock4(), "Clock 4");
        adapter.Add_Fragments(new Clock5(), "Clock 5");
        adapter.Add_Fragments(new Clock6(), "Clock 6");
        adapter.Add_Fragments(new Clock7(), "Clock 7");
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }
}
