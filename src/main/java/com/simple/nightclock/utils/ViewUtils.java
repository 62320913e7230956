package com.simple.nightclock.utils;

import android.content.res.Resources;

/**
 * Unit conversions for views that have no Context at hand, such as static fields.
 */
public class ViewUtils {

    /**
     * Converts density-independent pixels to pixels with the system display's density.
     */
    public static float dpToPx(float dp) {
        // Uses the system density, e.g. 1dp is 2px at xhdpi and 3px at xxhdpi.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
