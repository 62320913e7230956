/*
 * Tests the view classes directly. Each of the six analog faces is configured by reflection with
 * the same time and colours, then drawn onto a RecordingCanvas and onto a real bitmap.
 * DividerItemDecoration is checked in a measured RecyclerView, and UntouchableSeekBar is checked
 * against a touch. NATIVE graphics mode on the first test makes Robolectric rasterise for real, so
 * pixel colours can be read.
 */
package com.simple.nightclock.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.simple.nightclock.RecordingCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {

    /**
     * Every hand starts at the centre (100, 100) set in the config calls, so only its far end
     * varies.
     */
    private static void assertEnd(float[] line, float x, float y) {
        assertEquals(100, line[0], 0.01);
        assertEquals(100, line[1], 0.01);
        assertEquals(x, line[2], 0.01);
        assertEquals(y, line[3], 0.01);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analogFacesDrawHandsAtTheDateAnglesAndHonourTheShowFlags() throws Exception {
        Calendar time = Calendar.getInstance();
        // 06:00:45 points the hands straight down, up and left, so their ends fall on whole
        // pixels.
        time.set(2026, Calendar.JANUARY, 1, 6, 0, 45);
        Class<?>[] faces = {AnalogClock1.class, AnalogClock2.class, AnalogClock3.class,
                AnalogClock4.class, AnalogClock5.class, AnalogClock6.class};
        for (Class<?> face : faces) {
            View view = (View) face.getConstructor(Context.class).newInstance(RuntimeEnvironment.getApplication());
            // Looked up on each face's class by its exact parameter list: centre x and y, size,
            // time, paint, four colours and two flags.
            Method config = face.getMethod("config", float.class, float.class, int.class, java.util.Date.class,
                    Paint.class, int.class, int.class, int.class, int.class, boolean.class, boolean.class);
            // Centre (100, 100), size 200, a gray dial, a white hour hand, a yellow minute hand
            // and a cyan second hand, both show flags false.
            config.invoke(view, 100f, 100f, 200, time.getTime(), new Paint(), Color.GRAY,
                    Color.WHITE, Color.YELLOW, Color.CYAN, false, false);
            RecordingCanvas canvas = new RecordingCanvas();
            view.draw(canvas);
            // Radius 100: 6 o'clock points down (0.5), 0 minutes up (0.6), 45 seconds left (0.7).
            assertEquals(face.getName(), 3, canvas.lines.size());
            // Lines come in hour, minute, second order.
            assertEnd(canvas.lines.get(0), 100, 150);
            assertEnd(canvas.lines.get(1), 100, 40);
            assertEnd(canvas.lines.get(2), 30, 100);
            // The dial bitmap is tinted by a LightingColorFilter that multiplies by the dial
            // colour.
            assertEquals(Color.GRAY, ((LightingColorFilter) canvas.bitmapFilters.get(0)).getColorMultiply());
            assertEquals(1, canvas.circles);
            // With show_date false, one circle and three texts are drawn.
            assertEquals(3, canvas.texts.size());
            // The weekday sits 60 px left of the centre, wherever the centre is.
            config.invoke(view, 150f, 100f, 200, time.getTime(), new Paint(), Color.GRAY,
                    Color.WHITE, Color.YELLOW, Color.CYAN, false, false);
            canvas = new RecordingCanvas();
            view.draw(canvas);
            // 150 - 60 = 90.
            assertEquals(90, canvas.textXs.get(0), 0.01);

            config.invoke(view, 100f, 100f, 200, time.getTime(), new Paint(), Color.GRAY,
                    Color.WHITE, Color.YELLOW, Color.CYAN, true, true);
            canvas = new RecordingCanvas();
            view.draw(canvas);
            // Both flags true drop one hand line and every text.
            assertEquals(2, canvas.lines.size());
            assertTrue(canvas.texts.isEmpty());

            // Drawn for real, the hands must show over the opaque dial.
            config.invoke(view, 100f, 100f, 200, time.getTime(), new Paint(), Color.GRAY,
                    Color.WHITE, Color.YELLOW, Color.CYAN, true, false);
            // Each checked point lies on one hand only: (100, 140) on the hour hand, (100, 50) on
            // the minute hand and (40, 100) on the second hand; a hand drawn before the dial would
            // be covered.
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            assertEquals(face.getName(), Color.WHITE, bitmap.getPixel(100, 140));
            assertEquals(face.getName(), Color.YELLOW, bitmap.getPixel(100, 50));
            assertEquals(face.getName(), Color.CYAN, bitmap.getPixel(40, 100));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dividerOffsetsEveryItemButTheFirstAndDrawsUnderEachChild() {
        // xhdpi gives density 2, which the expected pixel sizes below use.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divider = new DividerItemDecoration(activity);
        list.addItemDecoration(divider);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are 20 px tall, so all three fit in the 200 px list.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measured and laid out by hand, so the children have their positions before the
        // decoration is asked about them.
        list.layout(0, 0, 200, 200);

        assertEquals(3, list.getChildCount());
        // 1dp at xhdpi is 2px.
        int[] tops = {0, 2, 2};
        // The first item gets no top offset; each later one gets one divider height.
        for (int i = 0; i < 3; i++) {
            Rect offsets = new Rect();
            divider.getItemOffsets(offsets, list.getChildAt(i), list, null);
            assertEquals(tops[i], offsets.top);
        }
        final List<Rect> drawn = new ArrayList<>();
        // A drawable that records its bounds instead of drawing shows where each divider is
        // placed.
        new DividerItemDecoration(activity, new ColorDrawable(Color.GRAY) {
            @Override
            public void draw(Canvas canvas) {
                drawn.add(new Rect(getBounds()));
            }
        }).onDraw(new Canvas(), list, null);
        assertEquals(3, drawn.size());
        for (int i = 0; i < 3; i++) {
            int bottom = list.getChildAt(i).getBottom();
            // Each divider spans the full width and is 2 px tall from the child's bottom, e.g. the
            // first child ends at 20, giving (0, 20, 200, 22).
            assertEquals(new Rect(0, bottom, 200, bottom + 2), drawn.get(i));
        }
    }

    @Test
    public void untouchableSeekBarKeepsItsProgressAfterATouch() {
        UntouchableSeekBar bar = new UntouchableSeekBar(RuntimeEnvironment.getApplication());
        bar.setProgress(40);
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 40);
        // A down and up at x 290, near the far end of the 300 px bar, would move an ordinary
        // SeekBar's progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 290, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 290, 20, 0));
        // Progress is still 40, so the touch changed nothing.
        assertEquals(40, bar.getProgress());
    }
}
