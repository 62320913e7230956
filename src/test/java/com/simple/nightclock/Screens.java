package com.simple.nightclock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Date;

/**
 * Starts the app in its host, Robolectric, on a 1080x1920 phone: launches MainActivity, swipes
 * through the seven pages and writes target/screens/page-N.png of each. Run by hand (see README);
 * it asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Screens {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void swipeThroughThePages() throws Exception {
        // The host's clock starts at 1970; set it to the wall clock so the pages show the time now.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        // visible() attaches the window so the views are laid out and have a size to draw into.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.pager);
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int page = 1; page <= 7; page++) {
            // Lets the clocks tick and the last swipe settle before the capture.
            idle(1000);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(folder, "page-" + page + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("page " + page + " (" + pager.getAdapter().getPageTitle(pager.getCurrentItem())
                    + ") written to target/screens/page-" + page + ".png");
            // After the seventh capture this swipe has no further page to move to.
            swipeLeft(pager);
        }
    }

    private static void swipeLeft(View pager) {
        float y = pager.getHeight() / 2f;
        // Swipes from 80% to 20% of the width in ten 10 ms steps, e.g. 1080 px goes from 864 to
        // 216, about 65 px a step.
        float from = pager.getWidth() * 0.8f;
        float to = pager.getWidth() * 0.2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            idle(10);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
    }
}
