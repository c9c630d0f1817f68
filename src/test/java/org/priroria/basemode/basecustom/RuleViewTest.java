/*
 * Puts the ruler views inside their scroll containers and checks that scrolling reports a value
 * and that releasing the finger settles the offset. Each ruler is tied to its container by hand,
 * and the scroll listener is bridged into the ruler's setScrollerChanaged. For the top ruler the
 * value is scrollX / 30, so 95 px gives 3.167, and after release the offset lands on 96, the
 * nearest multiple of 3 px (a tenth of 30).
 */
package org.priroria.basemode.basecustom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuleViewTest {

    /** Lifts the finger, then lets 1 s of frames pass (the host draws each one). */
    private static void lift(View v) {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at (10,10) with downTime equal to eventTime; no DOWN precedes
        // it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms fake time (960 ms), each followed by a full draw of the root view into
        // a 320 x 470 bitmap, so scroll animations that advance while drawing get frames to run
        // in.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.getRootView().draw(canvas);
        }
    }

    @Test
    public void rulersSnapToATenthOfATickWhenScrollingStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        MyHorizontalScrollView hsv = new MyHorizontalScrollView(activity);
        TopRuleView top = new TopRuleView(activity);
        hsv.addView(top);
        top.setHorizontalScrollView(hsv);
        MyScrollView sv = new MyScrollView(activity);
        VerRuleViewRight right = new VerRuleViewRight(activity);
        sv.addView(right);
        right.setScrollView(sv);
        MyScrollView sv2 = new MyScrollView(activity);
        VerRuleViewleft left = new VerRuleViewleft(activity);
        sv2.addView(left);
        root.setOrientation(LinearLayout.VERTICAL);
        // A 300 x 100 horizontal area over two 100 x 150 vertical ones; idle() lays them out
        // before any scrollTo.
        root.addView(hsv, 300, 100);
        root.addView(sv, 100, 150);
        root.addView(sv2, 100, 150);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        float[] slid = new float[1];
        top.onChangedListener(value -> slid[0] = value);
        hsv.setOnScrollListener(top::setScrollerChanaged);
        hsv.scrollTo(95, 0);
        assertEquals(95 / 30f, slid[0], 0.001f);
        lift(hsv);
        assertEquals(96, hsv.getScrollX());

        // The right vertical ruler settles the same way, from 95 to 96.
        sv.scrollTo(0, 95);
        lift(sv);
        assertEquals(96, sv.getScrollY());

        // the vertical ruler's value follows the vertical offset
        left.onChangedListener(value -> slid[0] = value);
        // The left ruler gets no setScrollView call, unlike the right one, and only its reported
        // value is checked: 237 px gives 23.7, 10 px per unit.
        sv2.setOnScrollListener(left::setScrollerChanaged);
        sv2.scrollTo(0, 237);
        assertEquals(23.7f, slid[0], 0.001f);
    }
}
