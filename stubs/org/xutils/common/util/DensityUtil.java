/*
 * Stand-in for the xUtils library's DensityUtil (not served by any registry here): only the
 * member the project calls, dp to px with the screen's density.
 */
package org.xutils.common.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
