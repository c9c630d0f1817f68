package com.serenegiant.apply;

import android.content.Context;

/**
 * Reads the app's settings, kept in "setting_share" like the rest of the app.
 */
public class SharedPreferencesUtils {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("setting_share", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
