package com.serenegiant;

import android.app.Application;

import com.serenegiant.greendao.db.DaoMaster;
import com.serenegiant.greendao.db.DaoSession;

/**
 * Static fields here are process-wide and shared by every component.
 */
public class MyApp extends Application {
    public  static  int isLittleBee=0;
    public static String deviceName="";
    @Override
    public void onCreate() {
        super.onCreate();
        initDreenDao();
    }
    private void initDreenDao() {
        String Version="1";
        int version=Integer.parseInt(Version);
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "xtherm_power_v" + version + ".db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
    public static DaoSession daoSession;
    public static DaoSession getDaoSession() {
        return daoSession;
    }

}
