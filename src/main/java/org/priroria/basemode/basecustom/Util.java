/*
 * Reads the display's pixel width from the given context's resources and holds no state.
 */
package org.priroria.basemode.basecustom;

import android.content.Context;

public class Util {
    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
