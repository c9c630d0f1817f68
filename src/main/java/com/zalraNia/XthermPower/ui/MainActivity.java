package com.zalraNia.XthermPower.ui;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.serenegiant.MyApp;
import com.serenegiant.apply.OrientationDetector;
import com.serenegiant.apply.TemperatureView;
import com.serenegiant.usb.ITemperatureCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usbcameracommon.UVCCameraHandler;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.broadCastHandle.BroadCastHandle;
import com.zalraNia.XthermPower.broadCastHandle.ChangeReceiver;
import com.zalraNia.XthermPower.custom.JGGView;
import com.zalraNia.XthermPower.custom.MainFunctionalModuleDialog;
import com.zalraNia.XthermPower.custom.SimpleUVCCameraTextureView;

import org.priroria.basemode.bean.PopupwindowBean;

/**
 * The live-camera screen that the splash opens: the USB thermal camera's preview with the
 * measuring overlay and the nine-grid over it, and a bar of buttons below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private int screenDegree = 0;

    private USBMonitor mUSBMonitor;
    private UVCCameraHandler mCameraHandler;
    private SimpleUVCCameraTextureView mUVCCameraView;
    private TemperatureView mTemperatureView;
    private JGGView mJGGView;
    private OrientationDetector mOrientationDetector;
    private ChangeReceiver mChangeReceiver = new ChangeReceiver();
    // 帧的宽高，最后 4 行不是温度 (GUIDE: Temperature frame)
    private int mWidth = 384;
    private int mHeight = 292;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUVCCameraView = findViewById(R.id.camera_view);
        mTemperatureView = findViewById(R.id.temperature_view);
        mJGGView = findViewById(R.id.jgg_view);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.btn_jgg).setOnClickListener(this);

        mTemperatureView.setParentActivity(this);
        mTemperatureView.setImageSize(mWidth, mHeight);
        mJGGView.setJGGViewSize(mWidth, mHeight);
        mOrientationDetector = new OrientationDetector(this, new OrientationDetector.RefreshUIListener() {
            @Override
            public int onRefresh(int orientation) {
                screenDegree = orientation;
                return orientation;
            }
        });
        mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextCompat.registerReceiver(this, mChangeReceiver, new BroadCastHandle().initVolworChanges(), ContextCompat.RECEIVER_NOT_EXPORTED);
        mOrientationDetector.enable();
        mUSBMonitor.register();
    }

    @Override
    protected void onStop() {
        mUSBMonitor.unregister();
        closeCamera();
        mJGGView.stop();
        mOrientationDetector.disable();
        unregisterReceiver(mChangeReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mUSBMonitor.destroy();
        super.onDestroy();
    }

    /** The screen's rotation in degrees: 0, 90, 180 or 270. */
    public int getScreenDegree() {
        return screenDegree;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                showMenu();
                break;
            case R.id.btn_jgg:
                if (mJGGView.getVisibility() == View.VISIBLE) {
                    mJGGView.stop();
                    mJGGView.setVisibility(View.GONE);
                } else {
                    View area = findViewById(R.id.preview_area);
                    // JGGView 交换保存宽高，所以传 (高, 宽)
                    mJGGView.setJGGViewPageSize(area.getHeight(), area.getWidth());
                    mJGGView.setVisibility(View.VISIBLE);
                    mJGGView.start();
                }
                break;
        }
    }

    private void showMenu() {
        final MainFunctionalModuleDialog dialog = new MainFunctionalModuleDialog(this);
        dialog.setOnItemClickBackListener(new MainFunctionalModuleDialog.OnItemClickBackListener() {
            @Override
            public void onClick(int i, PopupwindowBean bean) {
                switch (i) {
                    case 0://点测温
                        mTemperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_POINT);
                        break;
                    case 1://线测温
                        mTemperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_LINE);
                        break;
                    case 2://矩阵测温
                        mTemperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_RECTANGLE);
                        break;
                    case 4://关于
                        startActivity(new Intent(MainActivity.this, Protocol_Activity.class));
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setRot(screenDegree, 0);
        dialog.show();
    }

    // 同一帧交给测温层和九宫格
    private final ITemperatureCallback mTemperatureCallback = new ITemperatureCallback() {
        @Override
        public void onReceiveTemperature(float[] temperature) {
            mTemperatureView.getTemperatureCallback().onReceiveTemperature(temperature);
            mJGGView.getJGGTemperatureCallback().onReceiveTemperature(temperature);
        }
    };

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
            mUSBMonitor.requestPermission(device);
        }

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            // 型号决定帧的大小: DX200 256x196, DX600 640x516, 其他 384x292
            MyApp.deviceName = device.getProductName();
            MyApp.isLittleBee = MyApp.deviceName.contains("DX200") ? 1 : 0;
            mWidth = MyApp.isLittleBee == 1 ? 256 : MyApp.deviceName.equals("DX600") ? 640 : 384;
            mHeight = MyApp.isLittleBee == 1 ? 196 : MyApp.deviceName.equals("DX600") ? 516 : 292;
            mTemperatureView.setImageSize(mWidth, mHeight);
            mTemperatureView.requestLayout();
            mJGGView.setJGGViewSize(mWidth, mHeight);

            mCameraHandler = UVCCameraHandler.createHandler(MainActivity.this, mUVCCameraView, 0, mWidth, mHeight, 0);
            mCameraHandler.open(ctrlBlock);
            SurfaceTexture st = mUVCCameraView.getSurfaceTexture();
            if (st != null) {
                mCameraHandler.startPreview(new Surface(st));
            }
            mCameraHandler.setTemperatureCallback(mTemperatureCallback);
            mCameraHandler.startTemperaturing();
            mTemperatureView.start();
            mTemperatureView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            closeCamera();
        }

        @Override
        public void onDettach(UsbDevice device) {
        }

        @Override
        public void onCancel(UsbDevice device) {
        }
    };

    private void closeCamera() {
        if (mCameraHandler != null) {
            mCameraHandler.release();
            mCameraHandler = null;
            mTemperatureView.stop();
        }
    }
}
