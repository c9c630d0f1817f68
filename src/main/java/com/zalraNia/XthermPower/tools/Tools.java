/*
 * Provides a helper that shows a top banner on an activity, sized to sit under the status bar.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用小工具
 */
public class Tools {

    /** 在状态栏下方弹出顶部提示条 */
    public static void showTSnack(Activity activity, String message, int duration) {
        // The root view covers the whole window, status bar area included, so the banner starts at
        // the very top. It is 45 dp of content plus the status bar height.
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        TSnackbar snackbar = TSnackbar.make((ViewGroup) rootView, message, duration);
        snackbar.setMinHeight(DensityUtil.getStatusBarHeight(activity), DensityUtil.dip2px(activity, 45), 0);
        snackbar.show();
    }
}
