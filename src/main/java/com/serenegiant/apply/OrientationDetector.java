/*
 * Listens to device rotation and snaps each raw sensor angle into one of four values: 0, 90, 180
 * or 270. The listener is called only when the snapped value differs from the last one reported,
 * so small tilts inside one range cause no refresh. The latest snapped value can also be read at
 * any time through the getter.
 */
package com.serenegiant.apply;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * @desc 方向监听类
 */
public class OrientationDetector extends OrientationEventListener {

    public interface RefreshUIListener{
        int onRefresh(int orientation);
    }
    private RefreshUIListener mListener;
    //之前已经处理过的角度值
    private int previousDegree;

    /**
     * 当前主题需要的实际角度
     */
    private int mCurrentNormalizedOrientation;

    /**
     * 构造一个方向监听
     *
     * @param context The {@link Context}
     * @param listener 刷新UI的接口实现类
     */
    public OrientationDetector(Context context, RefreshUIListener listener) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int normalizedOrientation = normalize(orientation);

        mCurrentNormalizedOrientation = normalizedOrientation;
        // For example, a raw angle of 100 snaps to 270; if the previous value was 0,
        // onRefresh(270) is called and 270 is stored.
        if (previousDegree != normalizedOrientation) {
            mListener.onRefresh(normalizedOrientation);
            // The int returned by onRefresh is not used here.
            previousDegree = mCurrentNormalizedOrientation;
        }

    }

    /**
     * Uses 90-degree ranges with the upper bound included. For example, 45 snaps to 0 and 46 snaps
     * to 270, while a raw angle of 90 maps to 270 and 270 maps to 90.
     */
    private int normalize(int degrees) {
        if (degrees > 315 || degrees <= 45) {
            return 0; // 正常
        }

        if (degrees > 45 && degrees <= 135) {
           return 270; // 向左
        }

        if (degrees > 135 && degrees <= 225) {
            return 180; // 翻转
        }

        if (degrees > 225 && degrees <= 315) {
            return 90; // 向右
        }

        throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
    }

    /**
     * @return 用于角度获取
     */
    public int getCurrentNormalizedOrientation() {
        return mCurrentNormalizedOrientation;
    }
}
