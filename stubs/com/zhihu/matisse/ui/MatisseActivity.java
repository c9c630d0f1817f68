/*
 * Stand-in for the forked Matisse picker (not served by any registry): only the click gate.
 */
package com.zhihu.matisse.ui;

import android.os.SystemClock;

public class MatisseActivity {

    public static class Check {
        private static final long MIN_DELAY = 500;
        private static long lastClickTime = -MIN_DELAY;

        /** True when the click is allowed: none was allowed in the last half second. */
        public static boolean isFastClick() {
            long now = SystemClock.elapsedRealtime();
            if (now >= lastClickTime && now - lastClickTime < MIN_DELAY) {
                return false;
            }
            lastClickTime = now;
            return true;
        }
    }
}
