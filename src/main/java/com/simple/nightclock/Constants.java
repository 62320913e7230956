/*
 * Holds the app's settings as public static fields that other classes read and write directly.
 * Clock1's UpDateUI, for example, applies clock_size, the colors, the date strings and the flags.
 * The KEY_ strings are the names for these settings in the preferences file named by PREFS_NAME.
 * The clock_N fields hold the drawable resource ids of six dial images. Nothing here loads or
 * saves values, so every field keeps its Java default until other code assigns it.
 */
package com.simple.nightclock;

import android.content.SharedPreferences;

import java.util.Calendar;

public class Constants {

    public static Calendar calendar;
    public static String day_of_month,month_of_year,date_of_month;
    /**
     * Clock1 uses clock_size, in pixels, as both the width and the height of the dial, so it stays
     * 0 until it is set. text_size starts at 20 and is passed to setTextSize, which treats it as
     * scaled pixels.
     */
    public static int clock_size,text_size=20;
    public static int clock_1=R.drawable.clock_1;
    public static int clock_2=R.drawable.clock_2;
    public static int clock_3=R.drawable.clock_3;
    public static int clock_4=R.drawable.clock_4;
    public static int clock_5=R.drawable.clock_5;
    public static int clock_6=R.drawable.clock_6;
    public static boolean show_date,show_secconds_needle,vibrate_alarm,double_tab;
    public static  String time_format="";
    /**
     * Clock1 leaves a part's drawable untinted when its color here is 0.
     */
    public static int secconds_needle_color,minuts_needle_color,hour_needle_color,background
            ,walpaper_no,dial_color_;

    public static int max;
    public static double min;
    public static boolean clocktimer1;
    public static boolean clocktimer2;
    public static boolean clocktimer3;
    public static boolean clocktimer4;
    public static boolean clocktimer5;
    public static boolean clocktimer6;
public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static int screensaver;

    public static String PREFS_NAME="filename";

    public static String KEY_SCREEN_SAVER="hour_needle_color";
    public static String KEY_CLOCK_SIZE="clock_size";
    public static String KEY_DIAL_COLOR="dial_color";
    public static String KEY_SHOW_DATE="show_date";
    public static String KEY_SHOW_SECOND_NEEDLE="second_needle";
    public static String KEY_SECOND_NEEDLE_COLOR="second_needle_color";
    public static String KEY_HOUR_NEEDLE_COLOR="hour_needle_color";
    public static String KEY_MINUTE_NEEDLE_COLOR="minute_needle_color";
    public static String KEY_SHOW_MINUTE_NEEDLE="minute_needle";
    public static String KEY_VIBRATE_ON_ALARM="vibrate_alarm";
    public static String KEY_CLOCK_BACKGROUND="clock_background";
    public static String KEY_TIME_FORMAT="time_format";
    public static String KEY_DOUBLR_TAB="double_tab";
 }
