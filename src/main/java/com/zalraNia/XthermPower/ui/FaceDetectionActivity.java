/*
 * Hosts a thermal USB camera preview. It asks for the device, opens it, and keeps temperature
 * measurement running until the device goes away. initUVCCamera creates the USBMonitor and
 * UVCCameraHandler. onResume registers the monitor and, when no device whose product name matches
 * the known names is attached, shows a blocking dialog that requests USB permission. Once
 * permission is granted, onConnect opens the camera, starts the preview and temperature mode, and
 * starts a repeating timer task that pushes a value and refreshes the shutter. Disconnect stops
 * measurement and closes the camera on a timer thread. Detach or a cancelled permission request
 * ends the whole process.
 */
package com.zalraNia.XthermPower.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.zalraNia.XthermPower.R;
import com.serenegiant.common.BaseActivity;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usbcameracommon.UVCCameraHandler;
import com.serenegiant.widget.UVCCameraTextureView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class FaceDetectionActivity extends BaseActivity {
    private String TAG = "FaceDetectionActivity";
    public int currentapiVersion = 0;
    private USBMonitor mUSBMonitor;
    private UVCCameraTextureView mUVCCameraView;
    private UVCCameraHandler mCameraHandler;

    private boolean isPreviewing = false;
    private boolean isTemperaturing = false;
    private static final int PREVIEW_MODE = 0;
    private static final boolean USE_SURFACE_ENCODER = false;
    /**
     * The preview stream is 384x292. startPreview sizes the view's temperature bitmap 4 rows
     * shorter, at 288.
     */
    private static final int PREVIEW_WIDTH = 384;
    private static final int PREVIEW_HEIGHT = 292;
    private Timer timerEveryTime;
    private Timer backTimer;
    private ImageView mImageView;
    private Bitmap mWatermarkLogo;
    //十字准星
    private Bitmap mCursorYellow;
    private Bitmap mCursorRed;
    private Bitmap mCursorBlue;
    private Bitmap mCursorGreen;
    private int mBottom;
    private int mRight;
    private int mTop;
    private int mLeft;
    /**
     * Set once a device with a matching product name is seen or granted permission. Nothing in
     * this class clears it, so after that, resumes skip the connect dialog.
     */
    private boolean XthermAlreadyConnected = false;
    /**
     * Kept as a field so onResume does not stack a second dialog while one is showing, and so the
     * button handlers can dismiss it.
     */
    private AlertDialog ConnectOurDeviceAlert;
    private Timer disconnectTimer;
    /**
     * Interrupted and cleared in onDestroy if it has been set.
     */
    private Thread transformationThread;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        initView();
        initData();
        initUVCCamera();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume:");
        if (mUSBMonitor != null) {
            // 注册USB事件广播监听器
            if (!mUSBMonitor.isRegistered()) {
                mUSBMonitor.register();
            }
            List<UsbDevice> devices = mUSBMonitor.getDeviceList();
            Iterator<UsbDevice> iterator = devices.iterator();
            UsbDevice device;
            while (iterator.hasNext()) {
                device = iterator.next();
                // A device with no product name is skipped; otherwise any listed substring counts
                // as a match.
                if (device.getProductName() != null) {
                    Log.e(TAG,device.getProductName());
                    if (device.getProductName().contains("T5") || device.getProductName().contains("FX3") || device.getProductName().contains("Xmodule") || device.getProductName().contains("T3") || device.getProductName().contains("DL")|| device.getProductName().contains("DV")|| device.getProductName().contains("T2")|| device.getProductName().contains("DP") || device.getProductName().contains("DX300")) {
                    XthermAlreadyConnected = true;
                }
                }
            }

            // Shown only when no matching device was found and no earlier dialog is still on
            // screen. setCancelable(false) means back cannot close it.
            if (!XthermAlreadyConnected && (ConnectOurDeviceAlert == null || !ConnectOurDeviceAlert.isShowing())) {
                ConnectOurDeviceAlert = new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.Tip_to_connect))
                        .setPositiveButton(getResources().getString(R.string.Tip_to_connect_wait), null)
                        .setNegativeButton(getResources().getString(R.string.Tip_to_connect_cancel), null)
                        .create();
                ConnectOurDeviceAlert.setCancelable(false);
                // The buttons exist only after the dialog is shown. Replacing their click
                // listeners here keeps the positive button from closing the dialog on its own, so
                // it closes only once permission is confirmed.
                ConnectOurDeviceAlert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        ConnectOurDeviceAlert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //如果有权限就不显示了
                                for (UsbDevice mIRUSB:mUSBMonitor.getDeviceList()) {
                                    Log.e(TAG, "onClick AlertDialog.BUTTON_POSITIVE: " + mIRUSB.getProductName());
                                    // Skips devices with no product name or no matching substring;
                                    // && binds tighter than ||, so the null check guards all the
                                    // contains calls.
                                    if (mIRUSB.getProductName() == null || !mIRUSB.getProductName().contains("FX3") && !mIRUSB.getProductName().contains("T5") && !mIRUSB.getProductName().contains("Xmodule") && !mIRUSB.getProductName().contains("T3")&& !mIRUSB.getProductName().contains("DL")&& !mIRUSB.getProductName().contains("DV")&& !mIRUSB.getProductName().contains("T2")&& !mIRUSB.getProductName().contains("DP") && !mIRUSB.getProductName().contains("DX300")){
                                        continue;
                                    }
                                    // With permission the dialog closes. Without it a permission
                                    // request is sent and the dialog stays up for another try.
                                    if (mUSBMonitor.hasPermission(mIRUSB)) {
                                        XthermAlreadyConnected = true;
                                        Log.e(TAG, "onClick hasPermission ");
                                        ConnectOurDeviceAlert.dismiss();
                                    } else {
                                        mUSBMonitor.requestPermission(mIRUSB);
                                    }
                                }
                            }
                        });
                        ConnectOurDeviceAlert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel ends the process instead of closing the dialog.
                                System.exit(0);
                            }
                        });
                    }
                });
                ConnectOurDeviceAlert.show();
            }
        }
        super.onResume();
    }

    private void initView() {
        mUVCCameraView = findViewById(R.id.camera_view123);
        mImageView = findViewById(R.id.frame_image);
        mCursorYellow = BitmapFactory.decodeResource(getResources(), R.mipmap.cursoryellow);
        mCursorRed = BitmapFactory.decodeResource(getResources(), R.mipmap.cursorred);
        mCursorBlue = BitmapFactory.decodeResource(getResources(), R.mipmap.cursorblue);
        mCursorGreen = BitmapFactory.decodeResource(getResources(), R.mipmap.cursorgreen);
        mWatermarkLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.xtherm);
        showDetectionView();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
    }

    private void initUVCCamera() {

        // Aspect ratio is 384 / 292.0, about 1.315. The view is also rotated by 90 degrees.
        mUVCCameraView.setAspectRatio(PREVIEW_WIDTH / (float)PREVIEW_HEIGHT);
        mUVCCameraView.setRotation(90);
        mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
        // With USE_SURFACE_ENCODER false, encoder type 1 is passed.
        mCameraHandler = UVCCameraHandler.createHandler(this, mUVCCameraView, USE_SURFACE_ENCODER ? 0 : 1, PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_MODE);
    }

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {

        // USB插入事件监听，在这个方法中申请USB权限.
        @Override
        public void onAttach(final UsbDevice device) {
            Log.e(TAG, "onAttach:");
            // Only devices reporting class 239 and subclass 2 get a permission request, sent 100
            // ms after attach.
            if ((device.getDeviceClass() == 239) && (device.getDeviceSubclass() == 2)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUSBMonitor.requestPermission(device);
                    }
                }, 100);
            }
        }

        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            Log.e(TAG, "onConnect:" + device.getProductName());
            // 获得控制权限后，打开摄像头预览.
            mCameraHandler.open(ctrlBlock);
            startPreview();
            isPreviewing=true;
            startTemperaturing();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This value is sent once, 300 ms after connect.
                    setValue(512, 32772);
                }
            }, 300);
            // Hands the four crosshair bitmaps and the watermark to the view; the last argument is
            // null.
            mUVCCameraView.setBitmap(mCursorRed, mCursorGreen, mCursorBlue, mCursorYellow, mWatermarkLogo,null);
            timerEveryTime = new Timer();
            TimerTask taskEveryTime = new TimerTask() {
                @Override
                public void run() {
                    if (isPreviewing) {

                            setValue(512, 32768);
                            if (isTemperaturing){
                                whenShutRefresh();
                            }

                        Log.e(TAG, "每隔3分钟执行一次操作");
                    }
                }
            };
            // The first run comes after 1000 ms, then one every 38 * 10000 = 380000 ms, about 6
            // minutes 20 seconds. Each run does work only while isPreviewing is true.
            timerEveryTime.scheduleAtFixedRate(taskEveryTime, 1000, 38 * 10000);
        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            Log.e(TAG, "onDisconnect:");
            // Temperature measurement stops right away. The close runs on a Timer thread with zero
            // delay, and the same Timer is reused across disconnects until onDestroy cancels it.
            if (mCameraHandler != null) {
                if (isTemperaturing) {
                    mCameraHandler.stopTemperaturing();
                    isTemperaturing = false;
                }
                if (disconnectTimer == null) {
                    disconnectTimer = new Timer();
                }
                disconnectTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mCameraHandler.close();
                        isPreviewing = false;
                    }
                }, 0);
            }
            // Stops the periodic task started in onConnect.
            timerEveryTime.cancel();
        }

        @Override
        public void onDettach(final UsbDevice device) {
            Log.e(TAG, "onDettach:");
            // After 100 ms on the main thread it calls the teardown lifecycle methods by hand,
            // then kills the process.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    FaceDetectionActivity.this.onPause();
                    FaceDetectionActivity.this.onStop();
                    FaceDetectionActivity.this.onDestroy();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 100);
        }

        @Override
        public void onCancel(final UsbDevice device) {
            Log.e(TAG, "onCancel:");
            // A refused or cancelled permission request ends the process.
            System.exit(0);
        }
    };

    private final Runnable mUpdateItemsOnUITask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
        }
    };

    private void cancelBackTimer() {

        // Nulling the field after cancel makes a second call do nothing.
        if (backTimer != null) {
            backTimer.cancel();
            backTimer = null;
        }
    }

    private int setValue(final int flag, final int value) {
        // Returns the handler's result, or 0 once the handler is gone, for example after
        // onDestroy.
        if (mCameraHandler != null) {
            return mCameraHandler.setValue(flag, value);
        } else {
            return 0;
        }
    }

    private void startPreview() {
        mUVCCameraView.iniTempBitmap(PREVIEW_WIDTH, PREVIEW_HEIGHT - 4);
        final SurfaceTexture st = mUVCCameraView.getSurfaceTexture();
        // If the view's SurfaceTexture is not available yet, preview is not started and only a log
        // line is written.
        if (st != null) {
            mCameraHandler.startPreview(new Surface(st));
        } else {
            Log.d(TAG, "SurfaceTexture为空");
        }
    }
    private void showDetectionView() {
        cancelBackTimer();
    }
    private void startTemperaturing() {
        if (mUVCCameraView != null) {
            // The view's analysis mode is set before the handler starts measuring. isTemperaturing
            // is set only when a handler exists.
            mUVCCameraView.setTemperatureAnalysisMode(2);
        }
        if (mCameraHandler != null) {
            mCameraHandler.startTemperaturing();
            isTemperaturing = true;
        }
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop:");
        // Pairs with onResume: the monitor is unregistered here and registered there. The camera
        // is closed, so preview resumes only when onConnect fires again.
        if (mUSBMonitor != null) {
            if (mUSBMonitor.isRegistered()) {
                mUSBMonitor.unregister();
            }
        }
        if (mUVCCameraView != null) {
            mUVCCameraView.onPause();
        }
        if (mCameraHandler != null) {
            mCameraHandler.stopRecording();
            mCameraHandler.close();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy:");
        // Each resource is released and its field nulled, so a second call, such as the manual one
        // from onDettach, skips what is already gone.
        if (transformationThread != null) {
            transformationThread.interrupt();
            transformationThread = null;

        }
        if (mCameraHandler != null) {
            mCameraHandler.release();
            mCameraHandler = null;
        }
        if (mUSBMonitor != null) {
            mUSBMonitor.destroy();
            mUSBMonitor = null;
        }
        if (disconnectTimer != null) {
            disconnectTimer.cancel();
            disconnectTimer = null;
        }
        mUVCCameraView = null;
        super.onDestroy();
    }

    private void whenShutRefresh() {
        if (mCameraHandler != null) {
            mCameraHandler.whenShutRefresh();

        }

    }

    public String getOriginalFundData() {
        // Returns the whole text of the json.json asset, or null when opening or reading fails or
        // the file is empty.
        String string = null;
        try {
            InputStream rawData = this.getAssets().open("json.json");
            string = convertStreamToString(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    private static String convertStreamToString(java.io.InputStream is) {
        String s = null;
        try {
            Scanner scanner =
                    new Scanner(is, "UTF-8").useDelimiter("\\A");
            s = scanner.hasNext() ? scanner.next() : null;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
