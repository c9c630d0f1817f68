/*
 * Reads display metrics from the WindowManager or from the context's resources and caches them in
 * fields. getScreenRelatedInformation refreshes every cached value, while getDpi refreshes only
 * density. When no WindowManager is returned, both fall back to the cached values, which are 0
 * before any refresh.
 */
package org.priroria.basemode.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class DisplayUtil {
    private int widthPixels;// 屏幕宽度（像素）
    private int heightPixels;// 屏幕高度（像素）
    private float density;// 屏幕密度（0.75 / 1.0 / 1.5）
    private int densityDpi;// 屏幕密度dpi（120 / 160 / 240）
    private float scaledDensity;

    public String getScreenRelatedInformation(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics fills dm in place, using the default display only.
            windowManager.getDefaultDisplay().getMetrics(dm);

            widthPixels = dm.widthPixels;// 屏幕宽度（像素）
            heightPixels = dm.heightPixels;// 屏幕高度（像素）
            densityDpi = dm.densityDpi;
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            Log.d("displayAAA", "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels + "\n,densityDpi = " + densityDpi + "\n,density = " + density + ",scaledDensity = " + scaledDensity);
        }
        // Returns width, height, densityDpi, density and scaledDensity as one comma-separated
        // string, such as "1080,1920,480,3.0,3.0".
        return widthPixels + "," + heightPixels + "," + densityDpi + "," + density + "," + scaledDensity;
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return 屏幕密度
     */
    public float getDpi(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm;
        if (windowManager != null) {
            dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            density = dm.density;

            DisplayMetrics dm2 = context.getResources().getDisplayMetrics();

            float scaledDensity = dm2.scaledDensity;
        }
        // density keeps the last value read, possibly one set by getScreenRelatedInformation, when
        // no WindowManager is returned.
        return density;
    }

    /**
     * 获取缩放
     *
     * @param context
     * @return
     */
    public float getDen(Context context) {
        // scaledDensity is density scaled by the user's font size setting, the factor used for sp
        // units.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.scaledDensity;
    }
}
