/*
 * Relaunches an app after a pause. onStartCommand reads a delay in milliseconds and a package name
 * from its intent, then posts a task that opens that package's launch activity and stops the
 * service.
 */
package com.zalraNia.XthermPower.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {
    private Handler handler=new Handler();
    private String PackageName;
    private static long stopDelayed=2000;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    if (intent == null) {
        stopSelf();
        return START_NOT_STICKY;
    }
    // A missing extra means 2000 ms, and each start overwrites this static value.
    stopDelayed=intent.getLongExtra("Delayed",2000);
    PackageName =intent.getStringExtra("PackageName");
        handler.postDelayed(()->{
                Intent i=getPackageManager().getLaunchIntentForPackage(PackageName);
                startActivity(i);
                stopSelf();
        },stopDelayed);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
