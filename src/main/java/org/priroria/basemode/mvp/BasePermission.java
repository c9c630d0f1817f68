/*
 * Filters a list of permission names down to the ones the caller should request again.
 */
package org.priroria.basemode.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BasePermission {
    public BasePermission(){
    }
    //动态批量获取权限
    public List<String> getBatchApplicationPermission(Context mContext, ArrayList<String> permissions){
        List<String> permissionList = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted or if a rationale should be shown. The
            // context must be an Activity, or the cast throws ClassCastException. Input order is
            // kept, and empty input gives an empty list.
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }
}
