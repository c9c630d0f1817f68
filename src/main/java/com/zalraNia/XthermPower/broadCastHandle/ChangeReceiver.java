/*
 * Receiver that counts only the first VolumeMonitor broadcast, moving a per-instance counter from
 * 0 to 1, and shows a toast for any other action.
 */
package com.zalraNia.XthermPower.broadCastHandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Objects;

public class ChangeReceiver extends BroadcastReceiver {
    private int times = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action makes requireNonNull throw before the comparison.
        if("com.zalraNia.XthermPower.VolumeMonitor".equals(Objects.requireNonNull(intent.getAction()))) {
            //系统音量改变
            if (times == 0) {
                times++;
            }
        } else {
            Toast.makeText(context, "系统出现未知广播响应异常", Toast.LENGTH_LONG).show();
        }
    }
}
