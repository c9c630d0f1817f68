/*
 * Robolectric test that starts the TSNC activity through an explicit Intent, clicks the view with
 * id dj and checks that a view showing 顶部弹出 appears in the window's view tree. It then advances
 * the main looper by three seconds and checks that the text is gone again.
 */
package com.zalraNia.XthermPower.testPro;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSNCTest {

    /**
     * Depth-first search from v for the first TextView whose text equals the given string exactly;
     * null when no view matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void buttonShowsTopSnackbarThatGoesAway() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSNC.class);
        TSNC a = Robolectric.buildActivity(TSNC.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertNull(find(root, "顶部弹出"));
        a.findViewById(R.id.dj).performClick();
        assertNotNull(find(root, "顶部弹出"));
        // Looper time is simulated, so callbacks posted with a delay of up to three seconds run
        // here without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Searching from the decor view again shows the view was removed from the tree, not merely
        // hidden from the earlier reference.
        assertNull(find(root, "顶部弹出"));
    }
}
