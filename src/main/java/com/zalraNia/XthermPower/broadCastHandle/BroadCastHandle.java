/*
 * Builds a fresh IntentFilter matching only the VolumeMonitor action, replacing any filter stored
 * by an earlier call.
 */
package com.zalraNia.XthermPower.broadCastHandle;

import android.content.IntentFilter;

public class BroadCastHandle {
    private IntentFilter intentFilter;

    public IntentFilter initVolworChanges(){
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalraNia.XthermPower.VolumeMonitor");
        return intentFilter;
    }
}
