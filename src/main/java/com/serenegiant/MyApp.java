/*
 * Opens a greenDAO database when the process starts and keeps its session in a static field for
 * the whole app. It also registers lifecycle callbacks that apply the saved font scale to each new
 * activity. Two static fields hold app-wide values with no logic attached here.
 */
package com.serenegiant;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.serenegiant.greendao.db.DaoMaster;
import com.serenegiant.greendao.db.DaoSession;

public class MyApp extends Application {
    public  static  int isLittleBee=0;
    public static String deviceName="";
    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened before the font callbacks are registered, so the session exists
        // before the first activity's onCreate runs.
        initGreenDao();
        registerActivityLifecycleCallbacks(mFontScale);
    }

    /**
     * Scales every screen's text by the font size chosen in the settings ("wzSize"). It runs in
     * each activity's onCreate, before the activity sets its content.
     */
    private final ActivityLifecycleCallbacks mFontScale = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Resources res = activity.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            // If "wzSize" was never saved, the activity's current fontScale is used, which leaves
            // the text size unchanged.
            config.fontScale = getSharedPreferences("setting_share", MODE_PRIVATE).getFloat("wzSize", config.fontScale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    private void initGreenDao() {
        int version=1;
        // With version 1 the file name is "xtherm_power_v1.db", so changing the version opens a
        // different, new database file.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "xtherm_power_v" + version + ".db");
        // getWritableDb opens or creates the file synchronously on the main thread during
        // Application.onCreate.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
    /**
     * This stays null until initGreenDao has run in onCreate.
     */
    public static DaoSession daoSession;
    public static DaoSession getDaoSession() {
        return daoSession;
    }

}
