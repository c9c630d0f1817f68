/*
 * Runs the live thermal camera screen. When a USB device attaches, permission is requested.
 * onConnect picks the frame size from the product name, opens a UVCCameraHandler, sends it the six
 * measuring parameters, and starts the preview and temperature streaming. Each temperature frame
 * goes to the measuring overlay, the nine-grid and the alarm check, and is kept for capture.
 * Settings broadcasts update mPara and reach the camera when one is open. capture writes a JPEG
 * followed by a temperature and parameter block into DCIM and records it in the photo table.
 * Receivers and USB registration follow onStart and onStop; the camera is released on every stop.
 */
package com.zalraNia.XthermPower.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.serenegiant.MyApp;
import com.serenegiant.apply.OrientationDetector;
import com.serenegiant.apply.TemperatureView;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.usb.ITemperatureCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.usbcameracommon.UVCCameraHandler;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.Album_DB;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.zalraNia.XthermPower.broadCastHandle.BroadCastHandle;
import com.zalraNia.XthermPower.broadCastHandle.ChangeReceiver;
import com.zalraNia.XthermPower.custom.JGGView;
import com.zalraNia.XthermPower.custom.MainFunctionalModuleDialog;
import com.zalraNia.XthermPower.custom.SimpleUVCCameraTextureView;
import com.zalraNia.XthermPower.tools.QuerySqlTable;

import org.priroria.basemode.bean.PopupwindowBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The live-camera screen that the splash opens: the USB thermal camera's preview with the
 * measuring overlay and the nine-grid over it, and a bar of buttons below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * OrientationDetector keeps this up to date, and the menu dialog is rotated by it.
     */
    private int screenDegree = 0;

    private USBMonitor mUSBMonitor;
    private UVCCameraHandler mCameraHandler;
    private SimpleUVCCameraTextureView mUVCCameraView;
    private TemperatureView mTemperatureView;
    private JGGView mJGGView;
    private OrientationDetector mOrientationDetector;
    /**
     * This receiver is registered in onStart and unregistered in onStop.
     */
    private ChangeReceiver mChangeReceiver = new ChangeReceiver();
    // 帧的宽高，最后 4 行不是温度
    private int mWidth = 384;
    private int mHeight = 292;
    // 测温参数: 修正值, 反射温度, 环境温度, 湿度, 发射率, 距离(米); 每次连接都交给相机
    private final float[] mPara = {0f, 25f, 25f, 0.45f, 0.98f, 20f};
    /**
     * PARA_FLAGS[i] and PARA_KEYS[i] belong to mPara[i], so all three arrays have to keep the same
     * order.
     */
    private static final int[] PARA_FLAGS = {UVCCamera.PARAM_CORRECTION, UVCCamera.PARAM_REFLECTION, UVCCamera.PARAM_AMBIENT,
            UVCCamera.PARAM_HUMIDITY, UVCCamera.PARAM_EMISSIVITY, UVCCamera.PARAM_DISTANCE};
    /**
     * These preference keys are only read, in onCreate; this class never writes them back.
     */
    private static final String[] PARA_KEYS = {"correction_seekbar_value", "reflection_seekbar_value", "amb_temp_seekbar_value",
            "humidity_seekbar_value", "emissivity_seekbar_value", "distance_seekbar_value"};
    private TextView mAlarmWarning;
    private boolean mAlarmOn;
    private float mAlarmValue;
    /**
     * This is written by the temperature callback off the UI thread and read by capture on the UI
     * thread; it stays null until the first frame arrives.
     */
    private float[] mLastFrame;
    /**
     * It stays null until capture succeeds in this activity instance; the report button needs it.
     */
    private String mLastPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUVCCameraView = findViewById(R.id.camera_view);
        mTemperatureView = findViewById(R.id.temperature_view);
        mJGGView = findViewById(R.id.jgg_view);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.btn_jgg).setOnClickListener(this);
        findViewById(R.id.btn_alarm).setOnClickListener(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_pending).setOnClickListener(this);
        mAlarmWarning = findViewById(R.id.alarm_warning);
        SharedPreferences sp = getSharedPreferences("setting_share", MODE_PRIVATE);
        // Stored values replace the defaults above one by one; a missing key keeps its default.
        for (int i = 0; i < mPara.length; i++) mPara[i] = sp.getFloat(PARA_KEYS[i], mPara[i]);
        mAlarmOn = sp.getBoolean("GWBJ", false);
        mAlarmValue = sp.getFloat("GWValue", 60.0f);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"correction_seekbar", "reflection_seekbar", "amb_temp_seekbar", "humidity_seekbar",
                "distance_seekbar", "emissivity_seekbar", "LensSw", "default_setting", "start_jzsz"}) filter.addAction(action);
        // 相机关着时(设置页在前台)也要收到
        ContextCompat.registerReceiver(this, mSettingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mTemperatureView.setParentActivity(this);
        // These are initial sizes used before any device connects; onConnect replaces them.
        mTemperatureView.setImageSize(mWidth, mHeight);
        mJGGView.setJGGViewSize(mWidth, mHeight);
        // The listener only records the orientation; nothing else reacts to it here.
        mOrientationDetector = new OrientationDetector(this, new OrientationDetector.RefreshUIListener() {
            @Override
            public int onRefresh(int orientation) {
                screenDegree = orientation;
                return orientation;
            }
        });
        // mOnDeviceConnectListener is already set at this point because field initializers run
        // when the activity object is constructed, before onCreate.
        mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextCompat.registerReceiver(this, mChangeReceiver, new BroadCastHandle().initVolworChanges(), ContextCompat.RECEIVER_NOT_EXPORTED);
        mOrientationDetector.enable();
        mUSBMonitor.register();
        // The nine-grid is restarted only if it was visible when onStop stopped it.
        if (mJGGView.getVisibility() == View.VISIBLE) mJGGView.start();
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop and is reopened only by a later onConnect.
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
        // mSettingReceiver lives from onCreate to onDestroy, so settings changed while this screen
        // is stopped still update mPara.
        unregisterReceiver(mSettingReceiver);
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
                    // The nine-grid is sized from the preview area's current size each time it is
                    // turned on.
                    View area = findViewById(R.id.preview_area);
                    // JGGView 交换保存宽高，所以传 (高, 宽)
                    mJGGView.setJGGViewPageSize(area.getHeight(), area.getWidth());
                    mJGGView.setVisibility(View.VISIBLE);
                    mJGGView.start();
                }
                break;
            case R.id.btn_alarm:
                // Whatever comes back is handled in onActivityResult, which checks the result
                // code, not this request code.
                startActivityForResult(new Intent(this, TemperatureMeasurementAlarm.class), 1);
                break;
            case R.id.btn_capture:
                capture();
                break;
            case R.id.btn_album:
                startActivity(new Intent(this, Album_DB.class));
                break;
            case R.id.btn_report:
                // A report can only be made from a photo captured in this activity instance.
                if (mLastPhoto == null) {
                    Toast.makeText(this, R.string.no_capture, Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, Edit_Production_Report.class).putExtra("imageUri", mLastPhoto));
                }
                break;
            case R.id.btn_pending:
                startActivity(new Intent(this, ExpectedReportImage.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10021 is acted on. An SFKQ extra of 1 turns the alarm on, and the
        // threshold is re-read from preferences with a default of 60.
        if (resultCode == 10021) {
            mAlarmOn = data.getIntExtra("SFKQ", 0) == 1;
            mAlarmValue = getSharedPreferences("setting_share", MODE_PRIVATE).getFloat("GWValue", 60.0f);
        }
    }

    /** Keeps a measuring parameter and hands it to the camera, in hundredths. */
    private void setPara(int i, float value) {
        // The value is stored even with no camera open, and onConnect sends all six again. The
        // camera gets hundredths: emissivity 0.98 becomes 98 and a distance of 20 becomes 2000.
        mPara[i] = value;
        if (mCameraHandler != null) mCameraHandler.setValue(PARA_FLAGS[i], Math.round(value * 100));
    }

    // 测温设置页的广播: 滑条发进度, 发射率弹窗发数值本身
    private final BroadcastReceiver mSettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing data extra reads as progress 0.
            int data = intent.getIntExtra("data", 0);
            switch (intent.getAction()) {
                case "correction_seekbar":
                    // Progress 30 means no correction, and each step is 0.1; progress 45 gives
                    // 1.5.
                    setPara(0, (data - 30) / 10f);
                    break;
                case "reflection_seekbar":
                    // Progress is shifted by 10, so 0 means −10 and 35 means 25.
                    setPara(1, data - 10);
                    break;
                case "amb_temp_seekbar":
                    setPara(2, data - 10);
                    break;
                case "humidity_seekbar":
                    // Progress 45 becomes 0.45.
                    setPara(3, data / 100f);
                    break;
                case "emissivity_seekbar":
                    // A float data extra is used as is; only when it is missing does the int
                    // progress divided by 100 apply.
                    setPara(4, intent.getFloatExtra("data", data / 100f));
                    break;
                case "distance_seekbar":
                    setPara(5, data);
                    break;
                case "default_setting":
                    float[] d = {0f, 25f, 25f, 0.45f, 0.98f, 1f};
                    // Each default goes through setPara, so an open camera receives the reset
                    // values as well.
                    for (int i = 0; i < d.length; i++) setPara(i, d[i]);
                    break;
                case "LensSw":
                    // The lens value is only echoed back as qh_LensSw_back; this activity does not
                    // keep it, and capture reads the lens from preferences.
                    sendBroadcast(new Intent("qh_LensSw_back").putExtra("data", data));
                    break;
                case "start_jzsz":
                    // The refresh runs only when the extra is true and a camera is open.
                    if (intent.getBooleanExtra("data", false) && mCameraHandler != null) mCameraHandler.whenShutRefresh();
                    break;
            }
        }
    };

    private void showMenu() {
        final MainFunctionalModuleDialog dialog = new MainFunctionalModuleDialog(this);
        dialog.setOnItemClickBackListener(new MainFunctionalModuleDialog.OnItemClickBackListener() {
            @Override
            public void onClick(int i, PopupwindowBean bean) {
                // Every choice, including an index not listed, ends in dismiss.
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
                    case 3://测温设置, 参数按 tempPara 的字节排列
                        // The buffer holds five little-endian floats (20 bytes) and then the
                        // distance as a 2-byte short, 22 bytes in all. A distance of 20.0 is sent
                        // as 20, and the reader has to use the same order and byte order.
                        ByteBuffer para = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
                        for (int k = 0; k < 5; k++) para.putFloat(mPara[k]);
                        para.putShort((short) mPara[5]);
                        startActivity(new Intent(MainActivity.this, Temperature_Activity.class).putExtra("tempPara", para.array()));
                        break;
                    case 4://关于
                        startActivity(new Intent(MainActivity.this, Protocol_Activity.class));
                        break;
                }
                dialog.dismiss();
            }
        });
        // The menu is drawn rotated to match the last orientation the detector reported.
        dialog.setRot(screenDegree, 0);
        dialog.show();
    }

    // 同一帧交给测温层和九宫格
    private final ITemperatureCallback mTemperatureCallback = new ITemperatureCallback() {
        @Override
        public void onReceiveTemperature(float[] temperature) {
            // Only the reference is kept; capture reads whichever frame was stored last.
            mLastFrame = temperature;
            mTemperatureView.getTemperatureCallback().onReceiveTemperature(temperature);
            mJGGView.getJGGTemperatureCallback().onReceiveTemperature(temperature);
            // 报警开着时, 帧的最高温 (头部第 2 个) 超过阈值就显示警告
            final boolean hot = mAlarmOn && temperature[2] > mAlarmValue;
            // The flag is computed on the callback's thread and the view change is posted to the
            // UI thread, because views may only be touched there.
            runOnUiThread(() -> mAlarmWarning.setVisibility(hot ? View.VISIBLE : View.GONE));
        }
    };

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
            // Permission is requested for every attached device; no model filter is applied here.
            mUSBMonitor.requestPermission(device);
        }

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            // 型号决定帧的大小: DX200 256x196, DX600 640x516, 其他 384x292
            MyApp.deviceName = device.getProductName();
            // Any name containing DX200 selects 256×196, and only an exact DX600 gives 640×516;
            // every other name falls back to 384×292.
            MyApp.isLittleBee = MyApp.deviceName.contains("DX200") ? 1 : 0;
            mWidth = MyApp.isLittleBee == 1 ? 256 : MyApp.deviceName.equals("DX600") ? 640 : 384;
            mHeight = MyApp.isLittleBee == 1 ? 196 : MyApp.deviceName.equals("DX600") ? 516 : 292;
            mTemperatureView.setImageSize(mWidth, mHeight);
            mTemperatureView.requestLayout();
            mJGGView.setJGGViewSize(mWidth, mHeight);

            mCameraHandler = UVCCameraHandler.createHandler(MainActivity.this, mUVCCameraView, 0, mWidth, mHeight, 0);
            mCameraHandler.open(ctrlBlock);
            // Replaying the stored parameters right after open means settings changed while
            // disconnected still reach the camera.
            for (int i = 0; i < mPara.length; i++) setPara(i, mPara[i]);
            SurfaceTexture st = mUVCCameraView.getSurfaceTexture();
            // If the texture view has no surface yet, this call starts no preview, but temperature
            // streaming still starts below.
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
            // A disconnect releases the handler the same way onStop does.
            closeCamera();
        }

        @Override
        public void onDettach(UsbDevice device) {
        }

        @Override
        public void onCancel(UsbDevice device) {
        }
    };

    /**
     * 拍照：屏幕图像连同测温区域存为 JPEG，其后接温度数据和 195 字节参数区（从文件末尾倒数读取，
     * 格式同 File_AnalysisPic_Activity.saveNewImage），存入 DCIM 并记入相册表。
     */
    private void capture() {
        // A local copy of the reference keeps the whole capture on one frame even if a new frame
        // arrives meanwhile.
        float[] frame = mLastFrame;
        View area = findViewById(R.id.preview_area);
        // Nothing is saved before the first frame arrives or before the preview area has been laid
        // out.
        if (frame == null || area.getWidth() == 0) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        Bitmap preview = mUVCCameraView.getBitmap();
        if (preview != null) {
            // The camera image and then the region overlay are both drawn at the origin without
            // scaling, so they line up only if they match the preview area's size.
            canvas.drawBitmap(preview, 0, 0, null);
        }
        Bitmap regions = mTemperatureView.getRegionAndValueBitmap();
        if (regions != null) {
            canvas.drawBitmap(regions, 0, 0, null);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        // 温度数据前 33 字节：中心、最高、最低温度，图像宽高；温度数据之后是参数区
        ByteBuffer data = ByteBuffer.allocate(33 + (frame.length - 10) * 4 + 195).order(ByteOrder.LITTLE_ENDIAN);
        // Byte 0 is left zero. The three floats fill bytes 1–12, and bytes 13–14 and 19–32 also
        // stay zero.
        data.position(1);
        // Frame index 4 is written as the centre value, index 2 as the maximum and index 3 as the
        // minimum.
        data.putFloat(frame[4]).putFloat(frame[2]).putFloat(frame[3]);
        data.position(15);
        // The height written leaves out the 4 non-temperature rows; for 384×292 it writes 384 and
        // 288.
        data.putShort((short) mWidth).putShort((short) (mHeight - 4));
        data.position(33);
        // The first 10 frame values are header data and are skipped. A 1010-value frame, for
        // example, gives a buffer of 33 + 1000×4 + 195 = 4228 bytes.
        for (int i = 10; i < frame.length; i++) {
            data.putFloat(frame[i]);
        }
        // 参数区：发射率、环境温度、镜头、距离、湿度(%)、反射温度，-145 处 32 字节型号，末尾 JPEG 长度和 16 个固定字节
        data.putFloat(mPara[4]);
        data.putFloat(mPara[2]);
        // The lens value defaults to 13 when the preference was never set.
        data.put((byte) getSharedPreferences("setting_share", MODE_PRIVATE).getInt("LensSw", 13));
        // The distance is cut to an int, and humidity 0.45 is stored as the byte 45. Together
        // these six fields take the first 18 bytes of the 195-byte area.
        data.putInt((int) mPara[5]);
        data.put((byte) Math.round(mPara[3] * 100));
        data.putFloat(mPara[1]);
        byte[] model = MyApp.deviceName.getBytes();
        // The model name is placed relative to the end of the buffer, not after the fields above.
        // It uses the platform default charset, is cut to 32 bytes, and the bytes in between stay
        // zero.
        data.position(data.capacity() - 145);
        data.put(model, 0, Math.min(model.length, 32));
        // The 4-byte JPEG length and the 16 fixed bytes fill the last 20 bytes exactly, so a
        // reader can find the JPEG length by counting from the end of the file.
        data.position(data.capacity() - 20);
        data.putInt(jpeg.size());
        data.put(new byte[]{0x37, 0x66, 0x07, 0x1A, 0x12, 0x3A, 0x4C, (byte) 0x9F, (byte) 0xA9, 0x5D, 0x21, (byte) 0xD2, (byte) 0xDA, 0x7D, 0x26, (byte) 0xBC});

        File file = MediaMuxerWrapper.getPaiZhaoFiles(Environment.DIRECTORY_DCIM, "XthermPower", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JPEG bytes come first, so the file still begins as an ordinary JPEG, with the
            // block after it.
            jpeg.writeTo(out);
            out.write(data.array());
        } catch (IOException e) {
            // On a write failure, no database row is added and mLastPhoto keeps its old value.
            Toast.makeText(this, R.string.abnormal_save, Toast.LENGTH_SHORT).show();
            return;
        }
        // Locale.US keeps the date digits ASCII whatever the device language.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        new QuerySqlTable().queryUpdate(new PicturesMsgBean(null, "XthermPower", file.getPath(), "0", "", date, "", "", "", "", ""),
                MyApp.getDaoSession().getPicturesMsgBeanDao());
        mLastPhoto = file.getPath();
        Toast.makeText(this, R.string.SaveOk, Toast.LENGTH_SHORT).show();
    }

    private void closeCamera() {
        // Setting the handler to null makes a second call do nothing; both onStop and onDisconnect
        // call this method.
        if (mCameraHandler != null) {
            mCameraHandler.release();
            mCameraHandler = null;
            // The overlay is stopped only when a handler actually existed.
            mTemperatureView.stop();
        }
    }
}
