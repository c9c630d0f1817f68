/*
 * Converts sizes to pixels: it reads the status bar height from the platform dimension resource
 * and turns dp into rounded pixels.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Activity;
import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /** 状态栏高度（像素） */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // It returns 0 when the platform has no status_bar_height resource.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel; for 45 dp at density 2.75, 123.75 becomes 124.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
