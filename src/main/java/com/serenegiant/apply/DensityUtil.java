package com.serenegiant.apply;

import android.content.Context;

public class DensityUtil {
    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
