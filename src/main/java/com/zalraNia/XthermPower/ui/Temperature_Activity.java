/*
 * Provides a settings screen where the user edits the parameters used for temperature measurement
 * and a few display and startup options, and saves them to the "setting_share" preferences.
 * onCreate loads the starting values in one of two ways. When MyApp.isLittleBee is 1 they come
 * from saved preferences. Otherwise they come from a "tempPara" byte array passed in the Intent.
 * Seekbars and their plus and minus buttons edit the correction, reflected temperature, ambient
 * temperature, humidity and distance. Each change that is committed is broadcast as an Intent
 * named after its bar, carrying the raw progress, and is stored as the decoded value. Popup lists
 * choose emissivity, watermark text size (which restarts the app) and the lens. A receiver
 * confirms the lens change.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.custom.CustomDialog;
import com.zalraNia.XthermPower.custom.CustomInputDialog;
import com.zalraNia.XthermPower.service.killSelfService;
import com.zalraNia.XthermPower.tools.CustomPopupWindow;
import com.zalraNia.XthermPower.tools.WeiboDialogUtils;
import com.serenegiant.MyApp;
import com.serenegiant.common.BaseActivity;
import com.serenegiant.greendao.db.SiteInfoBeanDao;
import com.serenegiant.greendao.model.SiteInfoBean;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.usbcameracommon.UVCCameraHandler;
import com.serenegiant.utils.ByteUtil;
import com.serenegiant.widget.UVCCameraTextureView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.priroria.basemode.adapter.PopupwindowList;
import org.priroria.basemode.bean.PopupwindowBean;

public class Temperature_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Starting parameter values, shown only until onCreate overwrites them from preferences or
     * from tempPara. If tempPara is absent, these initial numbers are what the screen shows.
     */
    private float Fix = 0.0F;//修正值
    private float Refltmp = 25.0F;//反射温度
    private float Airtmp = 25.0F;//环境温度
    private float humi = 0.45F;//湿度
    private float emiss = 0.98F;//发射率
    private short distance = 0;
    /**
     * Parameter block from the launching Intent: floats at byte offsets 0, 4, 8, 12 and 16, and a
     * short at offset 20.
     */
    private byte[] tempPara;

    /**
     * Text forms of the starting values, used once in onCreate to fill the labels before the
     * seekbars are positioned.
     */
    private String stFix;//修正值
    private String stRefltmp;//反射温度
    private String stAirtmp;//环境温度
    private String stHumi;//湿度
    private String stEmiss;//发射率
    private String stDistance;//距离
    private String stProductSoftVersion;
    private Button btBack;
    private SharedPreferences sharedPreferences;
    private ImageView title_back;
    private TextView title_content;
    private TextView title_right;
    private Dialog mWeiboDialog;
    private ImageView addCorrection;
    private ImageView minusCorrection;
    private ImageView addReflection;
    private ImageView minusReflection;
    private ImageView addAmbTemp;
    private ImageView minusAmbTemp;
    private ImageView addHumidity;
    private ImageView minusHumidity;
    private ImageView addDistance;
    private ImageView minusDistance;
    private String TAG = "TemperatureActivity";
    /**
     * Working values kept in step with the seekbars by onProgressChanged. The plus and minus
     * buttons step from these fields, so they must match the bar positions.
     */
    private float correction;
    private int reflection;
    private int ambtemp;
    private float humidity;
    private int mDistance;
    private float mEmiss;

    /**
     * Each bar stores a shifted integer progress. The clamps in onClick imply the ranges:
     * correction -3..3 is progress 0..60, reflection and ambient -10..40 are 0..50, humidity 0..1
     * is 0..100, and distance 0..20 is 0..20.
     */
    private SeekBar correctionSeekbar;
    private SeekBar reflectionSeekbar;
    private SeekBar ambtempSeekbar;
    private SeekBar humiditySeekbar;
    private SeekBar distanceSeekbar;
    private SeekBar emissivitySeekbar;

    private TextView correctionText;
    private TextView reflectionText;
    private TextView ambtempText;
    private TextView humidityText;
    private TextView distanceText;
    private TextView emissivityText;

    private TextView checkEmissivity;//发射率弹窗选择
    private TextView checkwzSize;//外组字号弹窗选择
    private TextView lensSwitching;//切换镜头度数
    private TextView custom_emissivity;//自定义发射率
    /**
     * Popup for emissivity. initFSL replaces it whenever the emissivity list changes.
     */
    private CustomPopupWindow mpopDA;//弹窗A
    private CustomPopupWindow mpopWZ;//弹窗B
    private CustomPopupWindow mpopLS;//弹窗C

    /**
     * Parallel to refData: entry i of the emissivity popup shows refData[i] and applies
     * refValue[i], so both arrays need the same length.
     */
    float[] refValue;
    private TextView btDefault;
    private int isWatermark;//水印
    private TextView station;
    private Switch mWatermarkSwitch;
    private Switch mAutoShutterSwitch;
    private Switch jz_swtich;
    private Switch mRotateCameraSwitch;
    private Switch mSysCameraSwitch;
    private boolean autoshutter = true;
    private boolean kdt = false;
    private boolean jzsz = false;
    private ByteUtil mByteUtil = new ByteUtil();
    private UVCCameraTextureView mUVCCameraView;
    private UVCCameraHandler mCameraHandler;
    private UVCCamera mUVCCamera;
    private LinearLayout item_custom_emissivity;
    private DisplayMetrics metrics;
    private Configuration configuration;
    private int language;
    String locale_language;
    private String sDelay;
    private TextView errorTips;

    private TextView upKJDH;
    private String upKJDHUrl;
    private TextView showReportUrl;

    /**
     * Preset emissivity labels. Each label already contains its value in brackets, and none
     * contains a comma, because the list is later stored comma-joined.
     */
    String[] ysRefData = {"金属光滑表面（0.2）", "金属粗糙表面（0.35）", "金属氧化表面（0.5）", "金属严重氧化（0.6）", "陶瓷/灰色橡胶（0.8）", "黑色橡胶/深色塑料（0.9）","石灰/土壤（0.95）", "干燥皮肤（0.98）", "黑体（1）"};
    /**
     * Values for ysRefData, index for index. The last one, 1F, becomes "1.0" when written to
     * preferences.
     */
    float[] ysRefValue = {0.2F, 0.35F, 0.5F, 0.6F, 0.8F, 0.9F, 0.95F, 0.98F, 1};

    /**
     * Emissivity labels as loaded from preferences in onCreate. This may contain custom entries
     * placed ahead of the presets.
     */
    String[] refData = {};//发射率

    /**
     * Text size choices. The last entry is a cancel item; its -1 value is never stored, because
     * the popup handler checks the position first.
     */
    String[] wzData = {"小", "标准", "大", "超大", "特大", "取消"};
    float[] wzValue = {0.8F, 1F, 1.15F, 1.3F, 1.45F, -1F};//外组字号

    /**
     * Lens choices in millimetres. The last entry cancels, in the same way as wzData.
     */
    String[] lsData = {"13mm", "25mm", "取消"};
    int[] lsValue = {13, 25, -1};//镜头度数
    SiteInfoBeanDao siteInfoBeanDao;
    /**
     * Listener shared by every seekbar, which switches on the view id. onProgressChanged updates
     * the field and label on every move, including moves made by setProgress. onStopTrackingTouch
     * broadcasts and saves only when the user lets go of a bar.
     */
    SeekBar.OnSeekBarChangeListener mOnEmissivitySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.correction_seekbar:
                    // Progress is offset by 30 and scaled by a tenth: 0 gives -3.0, 30 gives 0.0,
                    // and 45 gives 1.5.
                    correction = (float) (progress - 30) / 10;
                    String stFix = String.valueOf(correction);
                    correctionText.setText(stFix + "\u00B0C");
                    break;
                case R.id.reflection_seekbar:
                    // Offset of 10 with whole degrees: progress 35 gives 25°C, and 0 gives -10°C.
                    reflection = progress - 10;
                    String stRefltmp = String.valueOf(reflection);
                    reflectionText.setText(stRefltmp + "\u00B0C");
                    break;
                case R.id.amb_temp_seekbar:
                    ambtemp = progress - 10;
                    String stAirtmp = String.valueOf(ambtemp);
                    ambtempText.setText(stAirtmp + "\u00B0C");
                    break;
                case R.id.humidity_seekbar:
                    // Progress is hundredths: 45 gives 0.45.
                    humidity = (float) progress / 100;
                    String stHumi = String.valueOf(humidity);
                    humidityText.setText(stHumi);
                    break;
                case R.id.distance_seekbar:
                    // Progress maps directly to metres.
                    mDistance = progress;
                    String stDistanceSeekbar = String.valueOf(mDistance);
                    distanceText.setText(stDistanceSeekbar + "m");
                    break;
                case R.id.emissivity_seekbar:
                    // Progress is hundredths, as for humidity.
                    mEmiss = (float) progress / 100;
                    String stEmiss = String.valueOf(mEmiss);
                    emissivityText.setText(stEmiss);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The broadcast carries the raw progress, so receivers must apply the same offsets.
            // The preference gets the decoded value, which onCreate reads back unchanged.
            int progress = 0;
            switch (seekBar.getId()) {
                case R.id.correction_seekbar:
                    progress = seekBar.getProgress();
                    Intent correction_seekbar = new Intent("correction_seekbar");
                    correction_seekbar.putExtra("data", progress);
                    sendBroadcast(correction_seekbar);
                    // Same mapping as onProgressChanged: progress 42 is saved as 1.2.
                    sharedPreferences.edit().putFloat("correction_seekbar_value", (float) (progress - 30) / 10).commit();
                    break;
                case R.id.reflection_seekbar:
                    progress = seekBar.getProgress();
                    Intent reflection_seekbar = new Intent("reflection_seekbar");
                    reflection_seekbar.putExtra("data", progress);
                    sendBroadcast(reflection_seekbar);
                    // Progress 35 is saved as 25.0.
                    sharedPreferences.edit().putFloat("reflection_seekbar_value", (float) progress - 10).commit();
                    break;
                case R.id.amb_temp_seekbar:
                    progress = seekBar.getProgress();
                    Intent amb_temp_seekbar = new Intent("amb_temp_seekbar");
                    amb_temp_seekbar.putExtra("data", progress);
                    sendBroadcast(amb_temp_seekbar);
                    sharedPreferences.edit().putFloat("amb_temp_seekbar_value", (float) progress - 10).commit();
                    break;
                case R.id.humidity_seekbar:
                    progress = seekBar.getProgress();
                    Intent humidity_seekbar = new Intent("humidity_seekbar");
                    humidity_seekbar.putExtra("data", progress);
                    sendBroadcast(humidity_seekbar);
                    // Progress 45 is saved as 0.45.
                    sharedPreferences.edit().putFloat("humidity_seekbar_value",(float) progress / 100).commit();
                    break;
                case R.id.distance_seekbar:
                    progress = seekBar.getProgress();
                    Intent distance_seekbar = new Intent("distance_seekbar");
                    distance_seekbar.putExtra("data", progress);
                    sendBroadcast(distance_seekbar);
                    // Distance is saved as a float. onCreate casts it back to a short.
                    sharedPreferences.edit().putFloat("distance_seekbar_value",(float) progress).commit();
                    break;
                case R.id.emissivity_seekbar:
                    progress = seekBar.getProgress();
                    // Unlike the other bars, this case broadcasts the progress but writes no
                    // preference.
                    Intent emissivity_seekbar = new Intent("emissivity_seekbar");
                    emissivity_seekbar.putExtra("data", progress);
                    sendBroadcast(emissivity_seekbar);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every toggle is written at once with commit. This also runs when onCreate calls setChecked
     * and the state changes, which writes the loaded value back unchanged.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.watermark_swtich://设置水印
                    if (isChecked) {
                        isWatermark = 1;
                    } else {
                        isWatermark = 0;
                    }
                    // Watermark is stored as an int, 1 for on and 0 for off. onCreate reads it
                    // with a default of 1.
                    sharedPreferences.edit().putInt("Watermark", isWatermark).commit();
                    break;
                case R.id.autoshutter_swtich://设置自动快门
                    if (isChecked) {
                        autoshutter = true;
                    } else {
                        autoshutter = false;
                    }
                    sharedPreferences.edit().putBoolean("AutoShutter", autoshutter).commit();
                    break;
                case R.id.jz_swtich://开机是否开启校正
                    if (isChecked) {
                        jzsz = true;
                    } else {
                        jzsz = false;
                    }
                    sharedPreferences.edit().putBoolean("JZSZ", jzsz).commit();
                    // This is the only switch that also broadcasts its new state; the other two
                    // are only stored.
                    Intent start_jzsz = new Intent("start_jzsz");
                    start_jzsz.putExtra("data", jzsz);
                    sendBroadcast(start_jzsz);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and the receiver are set up before super.onCreate and before the layout, so
        // they are ready before any view callback can fire.
        sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
        configuration = getResources().getConfiguration();
        metrics = getResources().getDisplayMetrics();
        //处理广播
        registerBoradcastReceiver();
        isWatermark = sharedPreferences.getInt("Watermark", 1);
        autoshutter = sharedPreferences.getBoolean("AutoShutter", true);
        kdt = sharedPreferences.getBoolean("KDT", false);
        jzsz = sharedPreferences.getBoolean("JZSZ", false);
        // The default is display text shown in upKJDH. It is replaced by a real path once a
        // picture is chosen.
        upKJDHUrl = sharedPreferences.getString("KJDHDir", "内部存储/Pictures/Image.jpg");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.temp_setting);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText("保存");
        // The save button is hidden because every change is saved as soon as it is made.
        title_right.setVisibility(View.GONE);

        // Labels and values are stored as two comma-joined strings, so no label or value may
        // itself contain a comma. The first open seeds them with the presets.
        if (sharedPreferences.getString("EmissivityValueF", null) == null) {
            String f = "";
            // Builds the value list from the floats with a comma between each pair, which gives
            // "0.2,0.35,0.5,0.6,0.8,0.9,0.95,0.98,1.0".
            for (float v : ysRefValue) f += (f.isEmpty() ? "" : ",") + v;
            sharedPreferences.edit().putString("EmissivityValue", TextUtils.join(",", ysRefData)).putString("EmissivityValueF", f).commit();
        }
        // Split on commas gives one label per entry. It matches refValue only while no label
        // contains a comma.
        refData = sharedPreferences.getString("EmissivityValue", null) != null
                ? sharedPreferences.getString("EmissivityValue", null).split(",") : null;
        String[] split = null;
        if (sharedPreferences.getString("EmissivityValueF", null) != null) {
            split = sharedPreferences.getString("EmissivityValueF", null).split(",");
        }
        // initFSL indexes refValue by the position in refData, so the two split lists must have
        // the same count.
        refValue = new float[split.length];
        for (int i = 0; i < split.length; i++) {
            refValue[i] = Float.parseFloat(split[i]);
        }
        // In isLittleBee mode, the values saved by this screen are the source of truth. Otherwise
        // the caller supplies the current block.
        if (MyApp.isLittleBee == 1) {
            Fix = sharedPreferences.getFloat("correction_seekbar_value", 0f);
            Refltmp = sharedPreferences.getFloat("reflection_seekbar_value", 25f);
            Airtmp = sharedPreferences.getFloat("amb_temp_seekbar_value", 25f);
            humi = sharedPreferences.getFloat("humidity_seekbar_value", 0.45f);
            emiss = sharedPreferences.getFloat("emissivity_seekbar_value", 0.98f);
            // Distance is stored as a float and truncated here. A missing key gives 20.
            distance = (short) sharedPreferences.getFloat("distance_seekbar_value", 20f);
        } else {
            //获取传递过来的温度参数
            tempPara = getIntent().getByteArrayExtra("tempPara");
            if (tempPara != null) {
                // Reads the six values at their fixed offsets. The array must hold at least 22
                // bytes.
                Fix = ByteUtil.getFloat(tempPara, 0);
                Refltmp = ByteUtil.getFloat(tempPara, 4);
                Airtmp = ByteUtil.getFloat(tempPara, 8);
                humi = ByteUtil.getFloat(tempPara, 12);
                emiss = ByteUtil.getFloat(tempPara, 16);
                distance = ByteUtil.getShort(tempPara, 20);
            } else {
                // Without tempPara the fields keep their initial values (0, 25, 25, 0.45, 0.98, 0)
                // and only a toast is shown.
                Toast.makeText(this, "tempPara为null", Toast.LENGTH_LONG).show();
            }
        }

        stFix = String.valueOf(Fix);
        stRefltmp = String.valueOf(Refltmp);
        stAirtmp = String.valueOf(Airtmp);
        stHumi = String.valueOf(humi);
        stEmiss = String.valueOf(emiss);
        stDistance = String.valueOf(distance);

        btDefault = (TextView) findViewById(R.id.default_button);
        btDefault.setOnClickListener(this);
        station = (TextView) findViewById(R.id.station);
        station.setOnClickListener(this);

        custom_emissivity = (TextView) findViewById(R.id.custom_emissivity);
        custom_emissivity.setOnClickListener(this);

        mWatermarkSwitch = (Switch) findViewById(R.id.watermark_swtich);
        mWatermarkSwitch.setOnCheckedChangeListener(mSwitchListener);

        mAutoShutterSwitch = (Switch) findViewById(R.id.autoshutter_swtich);
        mAutoShutterSwitch.setOnCheckedChangeListener(mSwitchListener);

        jz_swtich = (Switch) findViewById(R.id.jz_swtich);
        jz_swtich.setOnCheckedChangeListener(mSwitchListener);

        emissivityText = (TextView) findViewById(R.id.emissivity_text);

        correctionSeekbar = (SeekBar) findViewById(R.id.correction_seekbar);
        correctionSeekbar.setOnSeekBarChangeListener(mOnEmissivitySeekBarChangeListener);
        correctionText = (TextView) findViewById(R.id.correction_text);

        reflectionSeekbar = (SeekBar) findViewById(R.id.reflection_seekbar);
        reflectionSeekbar.setOnSeekBarChangeListener(mOnEmissivitySeekBarChangeListener);
        reflectionText = (TextView) findViewById(R.id.reflection_text);

        ambtempSeekbar = (SeekBar) findViewById(R.id.amb_temp_seekbar);
        ambtempSeekbar.setOnSeekBarChangeListener(mOnEmissivitySeekBarChangeListener);
        ambtempText = (TextView) findViewById(R.id.amb_temp_text);

        humiditySeekbar = (SeekBar) findViewById(R.id.humidity_seekbar);
        humiditySeekbar.setOnSeekBarChangeListener(mOnEmissivitySeekBarChangeListener);
        humidityText = (TextView) findViewById(R.id.humidity_text);

        distanceSeekbar = (SeekBar) findViewById(R.id.distance_seekbar);
        distanceSeekbar.setOnSeekBarChangeListener(mOnEmissivitySeekBarChangeListener);
        distanceText = (TextView) findViewById(R.id.distance_text);

        addCorrection = (ImageView) findViewById(R.id.addCorrection);
        minusCorrection = (ImageView) findViewById(R.id.minusCorrection);
        addCorrection.setOnClickListener(this);
        minusCorrection.setOnClickListener(this);

        addReflection = (ImageView) findViewById(R.id.addReflection);
        minusReflection = (ImageView) findViewById(R.id.minusReflection);
        addReflection.setOnClickListener(this);
        minusReflection.setOnClickListener(this);

        addAmbTemp = (ImageView) findViewById(R.id.addAmbTemp);
        minusAmbTemp = (ImageView) findViewById(R.id.minusAmbTemp);
        addAmbTemp.setOnClickListener(this);
        minusAmbTemp.setOnClickListener(this);

        addHumidity = (ImageView) findViewById(R.id.addHumidity);
        minusHumidity = (ImageView) findViewById(R.id.minusHumidity);
        addHumidity.setOnClickListener(this);
        minusHumidity.setOnClickListener(this);

        addDistance = (ImageView) findViewById(R.id.addDistance);
        minusDistance = (ImageView) findViewById(R.id.minusDistance);
        addDistance.setOnClickListener(this);
        minusDistance.setOnClickListener(this);

        upKJDH = (TextView) findViewById(R.id.upKJDH);
        upKJDH.setOnClickListener(this);
        upKJDH.setText(upKJDHUrl);

        showReportUrl = (TextView) findViewById(R.id.showReportUrl);
        showReportUrl.setOnClickListener(this);

        checkEmissivity = (TextView) findViewById(R.id.checkEmissivity);
        // initEmissData reads emiss, so it must run after emiss has been loaded above.
        initEmissData();
        checkwzSize = (TextView) findViewById(R.id.checkwzSize);
        initWZData();
        lensSwitching = (TextView) findViewById(R.id.lensSwitching);
        initLSData();

        /**
         * 初始化滚动条参数
         */
        correctionText.setText(stFix + "\u00B0C"); //修正值
        // Inverse of the seekbar mapping: Fix 1.2 gives progress 42. setProgress then runs
        // onProgressChanged when the progress changes, which fills the correction field.
        correctionSeekbar.setProgress((int) (Fix * 10 + 30));
        // The text goes through double and int, which drops the fraction: "25.0" shows as 25, and
        // "-2.5" shows as -2.
        reflectionText.setText((int) Double.parseDouble(stRefltmp) + "\u00B0C");
        // Refltmp 25 gives progress 35.
        reflectionSeekbar.setProgress((int) (Refltmp + 10));
        ambtempText.setText((int) Double.parseDouble(stAirtmp) + "\u00B0C");
        ambtempSeekbar.setProgress((int) (Airtmp + 10));
        humidityText.setText(stHumi);
        // humi 0.45 gives progress 45. The int cast truncates, so a float just under 45 gives 44.
        humiditySeekbar.setProgress((int) (humi * 100));
        distanceText.setText(stDistance + "m");
        distanceSeekbar.setProgress(distance);

        // setChecked runs mSwitchListener when the state changes, which stores the same value
        // again.
        if (isWatermark == 1) {
            mWatermarkSwitch.setChecked(true);
        } else {
            mWatermarkSwitch.setChecked(false);
        }
        if (autoshutter) {
            mAutoShutterSwitch.setChecked(true);
        } else {
            mAutoShutterSwitch.setChecked(false);
        }
        if (jzsz) {
            jz_swtich.setChecked(true);
        } else {
            jz_swtich.setChecked(false);
        }
        // Must run after refData and refValue are loaded and checkEmissivity is bound.
        initFSL();

        // The position in each popup list is also stored as its code string. The click handlers
        // compare positions against the array length.
        List<PopupwindowBean> WZList = new ArrayList<>();
        for (int i = 0; i < wzData.length; i++) {
            PopupwindowBean p = new PopupwindowBean();
            p.setName(wzData[i]);
            p.setValue(wzValue[i]);
            p.setCode(i + "");
            WZList.add(p);
        }
        initWZPopupWindow(WZList);
        checkwzSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every popup opens at the bottom centre of the R.id.main view.
                mpopWZ.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        List<PopupwindowBean> LSList = new ArrayList<>();
        for (int i = 0; i < lsData.length; i++) {
            PopupwindowBean p = new PopupwindowBean();
            p.setName(lsData[i]);
            p.setIntValue(lsValue[i]);
            p.setCode(i + "");
            LSList.add(p);
        }
        initLSPopupWindow(LSList);
        lensSwitching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopLS.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Builds the emissivity popup from refData and refValue and rebinds checkEmissivity to open
     * it. Calling it again replaces mpopDA, so a newly added custom value appears.
     */
    private void initFSL() {
        List<PopupwindowBean> listEmiss = new ArrayList<>();
        for (int i = 0; i < refData.length; i++) {
            PopupwindowBean p = new PopupwindowBean();
            p.setName(refData[i]);
            p.setValue(refValue[i]);
            p.setCode(i + "");
            listEmiss.add(p);
        }
        initEmissPopupWindow(listEmiss);
        checkEmissivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopDA.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Shows the last lens confirmed by the receiver, or 13 if none is stored.
     */
    private void initLSData() {
        int LsW = sharedPreferences.getInt("LensSw", 13);

        lensSwitching.setText(LsW+"mm");
    }

    /**
     * A chosen lens is only broadcast here. The preference is written in mBroadcastReceiver when
     * the "qh_LensSw_back" reply arrives, and that reply also dismisses the loading dialog created
     * below.
     */
    private void initLSPopupWindow(List<PopupwindowBean> data) {
        mpopLS = new CustomPopupWindow(Temperature_Activity.this, data);
        mpopLS.popupwindowList.setOnItemClickListener(new PopupwindowList.OnItemClickListener() {
            @Override
            public void onClick(int position, PopupwindowBean data) {
                // The last position is the cancel entry, which closes the popup and does nothing
                // else.
                if (lsData.length - 1 == position) {
                    mpopLS.dismiss();
                } else {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(
                            Temperature_Activity.this,
                            getResources().getString(R.string.loading),
                            1);
                    // The broadcast carries the lens value in millimetres, for example 25.
                    Intent LS_switch = new Intent("LensSw");
                    LS_switch.putExtra("data", data.getIntValue());
                    sendBroadcast(LS_switch);
                    lensSwitching.setText(data.getName());
                    mpopLS.dismiss();
                }
            }
        });
    }

    /**
     * Picks the label by exact float comparison with the preset values. A stored 0 shows the same
     * label as 0.98. Any other value, for example 0.7, shows as a custom label with the number in
     * brackets.
     */
    private void initEmissData() {
        if (emiss == 0.2f) {
            checkEmissivity.setText("金属光滑表面（0.2）");
        } else if (emiss == 0.35f) {
            checkEmissivity.setText("金属粗糙表面（0.35）");
        } else if (emiss == 0.5f) {
            checkEmissivity.setText("金属氧化表面（0.5）");
        } else if (emiss == 0.6f) {
            checkEmissivity.setText("金属严重氧化（0.6）");
        } else if (emiss == 0.8f) {
            checkEmissivity.setText("陶瓷/灰色橡胶（0.8）");
        } else if (emiss == 0.9f) {
            checkEmissivity.setText("黑色橡胶/深色塑料（0.9）");
        } else if (emiss == 0.95f) {
            checkEmissivity.setText("石灰/土壤（0.95）");
        } else if (emiss == 0.98f) {
            checkEmissivity.setText("干燥皮肤（0.98）");
        } else if (emiss == 1.0f) {
            checkEmissivity.setText("黑体（1）");
        } else if (emiss == 0f) {
            checkEmissivity.setText("干燥皮肤（0.98）");
        } else {
            checkEmissivity.setText("自定义（"+emiss+"）");
        }
    }

    private void initWZData() {
        // A stored size that matches none of the five values leaves checkwzSize with its layout
        // text.
        float wz = sharedPreferences.getFloat("wzSize", 1F);
        if (wz == 0.8F) {
            checkwzSize.setText("小");
        } else if (wz == 1F) {
            checkwzSize.setText("标准");
        } else if (wz == 1.15F) {
            checkwzSize.setText("大");
        } else if (wz == 1.3F) {
            checkwzSize.setText("超大");
        } else if (wz == 1.45F) {
            checkwzSize.setText("特大");
        }
    }

    /**
     * 发射率弹窗设置
     */
    public void initEmissPopupWindow(List data) {
        // The popup sends the float value itself, where the emissivity seekbar sends integer
        // progress under the same action name. The value is also stored, and onCreate reads it
        // back in isLittleBee mode.
        mpopDA = new CustomPopupWindow(Temperature_Activity.this, data);
        mpopDA.popupwindowList.setOnItemClickListener(new PopupwindowList.OnItemClickListener() {
            @Override
            public void onClick(int position, PopupwindowBean data) {
                Intent send_settings = new Intent("emissivity_seekbar");
                send_settings.putExtra("data", data.getValue());
                sendBroadcast(send_settings);
                sharedPreferences.edit().putFloat("emissivity_seekbar_value", data.getValue()).commit();
                // The label shown is the popup entry's own name, which may be a custom label.
                checkEmissivity.setText(data.getName());
                mpopDA.dismiss();
            }
        });
    }

    /**
     * 字号弹窗设置，选择后重启应用
     */
    public void initWZPopupWindow(List data) {
        // Choosing any real size stores it and restarts the app one second later. The new size
        // only takes effect after the restart.
        mpopWZ = new CustomPopupWindow(Temperature_Activity.this, data);
        mpopWZ.popupwindowList.setOnItemClickListener(new PopupwindowList.OnItemClickListener() {
            @Override
            public void onClick(int position, PopupwindowBean data) {
                // The last position is the cancel entry.
                if (wzData.length - 1 == position) {
                    mpopWZ.dismiss();
                } else {
                    sharedPreferences.edit().putFloat("wzSize", data.getValue()).commit();
                    restartAPP(Temperature_Activity.this, 1000);
                    mpopWZ.dismiss();
                }
            }
        });
    }

    /**
     * Forwards to the camera handler. Returns 0 when mCameraHandler is null.
     */
    private int setValue(final int flag, final int value) {
        if (mCameraHandler != null)
            return mCameraHandler.setValue(flag, value);
        else return 0;
    }


    @Override
    public void onClick(View v) {
        // Shared locals for the ambient, humidity and distance cases. Each case assigns them
        // before use.
        int ambValue = 0;
        Intent amb_temp = null;
        int humiValue = 0;
        Intent humidity_seekbar = null;
        int distValue = 0;
        Intent distance_seekbar = null;
        BigDecimal add;
        BigDecimal substract;
        switch (v.getId()) {
            case R.id.addCorrection:
                // The step goes through BigDecimal built from the floats, and the sum is turned
                // back into a float before the clamp at 3.
                add = new BigDecimal(correction);
                correction = add.add(new BigDecimal(0.1F)).floatValue();
                if (correction > 3) {
                    correction = 3f;
                }
                // A US locale makes the decimal point a period, because the text is parsed back
                // with Float.parseFloat on the next line. A comma separator would make that parse
                // throw.
                DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
                String format = df.format(correction);
                correctionText.setText(format + "\u00B0C");
                // Progress comes from the rounded text: correction 1.2 gives "1.2" and progress
                // 42. onProgressChanged then resets correction from that progress.
                correctionSeekbar.setProgress((int) (Float.parseFloat(format) * 10 + 30));
                Intent correction_seekbar = new Intent("correction_seekbar");
                correction_seekbar.putExtra("data", correctionSeekbar.getProgress());
                sendBroadcast(correction_seekbar);
                // Saved from the progress, so the stored value matches the bar: 42 gives 1.2.
                sharedPreferences.edit().putFloat("correction_seekbar_value", (float) (correctionSeekbar.getProgress() - 30) / 10).commit();
                break;
            case R.id.minusCorrection:
                substract = new BigDecimal(correction);
                // Same path as the add case, clamped at -3, which is progress 0.
                correction = substract.subtract(new BigDecimal(0.1F)).floatValue();
                if (correction < -3) {
                    correction = -3f;
                }
                DecimalFormat df2 = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
                String format2 = df2.format(correction);
                correctionText.setText(format2 + "\u00B0C");
                correctionSeekbar.setProgress((int) (Float.parseFloat(format2) * 10 + 30));
                Intent correction_seekbar2 = new Intent("correction_seekbar");
                correction_seekbar2.putExtra("data", correctionSeekbar.getProgress());
                sendBroadcast(correction_seekbar2);
                sharedPreferences.edit().putFloat("correction_seekbar_value", (float) (correctionSeekbar.getProgress() - 30) / 10).commit();
                break;
            case R.id.addReflection:
                // The net effect is a single increment. Clamping at 40 keeps progress at no more
                // than 50.
                reflection = ++reflection;
                if (reflection > 40) {
                    reflection = 40;
                }
                reflectionText.setText(reflection + "\u00B0C");
                reflectionSeekbar.setProgress((int) (reflection + 10));
                Intent reflection_seekbar = new Intent("reflection_seekbar");
                reflection_seekbar.putExtra("data", reflectionSeekbar.getProgress());
                sendBroadcast(reflection_seekbar);
                sharedPreferences.edit().putFloat("reflection_seekbar_value", (float) reflectionSeekbar.getProgress() - 10).commit();
                break;
            case R.id.minusReflection:
                // A single decrement, clamped at -10, which is progress 0.
                reflection = --reflection;
                if (reflection < -10) {
                    reflection = -10;
                }
                reflectionText.setText(reflection + "\u00B0C");
                reflectionSeekbar.setProgress((int) (reflection + 10));
                Intent reflection_seekbar2 = new Intent("reflection_seekbar");
                reflection_seekbar2.putExtra("data", reflectionSeekbar.getProgress());
                sendBroadcast(reflection_seekbar2);
                sharedPreferences.edit().putFloat("reflection_seekbar_value", (float) reflectionSeekbar.getProgress() - 10).commit();
                break;
            case R.id.addAmbTemp:
                // Same stepping as reflection: ambient 40 gives progress 50, and the value stored
                // is the progress minus 10.
                ambtemp = ++ambtemp;
                if (ambtemp > 40) {
                    ambtemp = 40;
                }
                ambtempText.setText(ambtemp + "\u00B0C");
                ambtempSeekbar.setProgress((int) (ambtemp + 10));
                amb_temp = new Intent("amb_temp_seekbar");
                ambValue = ambtempSeekbar.getProgress();
                amb_temp.putExtra("data", ambValue);
                sendBroadcast(amb_temp);
                sharedPreferences.edit().putFloat("amb_temp_seekbar_value", (float) ambValue - 10).commit();
                break;
            case R.id.minusAmbTemp:
                // Clamped at -10 so that the progress never goes below 0.
                ambtemp = --ambtemp;
                if (ambtemp < -10) {
                    ambtemp = -10;
                }
                ambtempText.setText(ambtemp + "\u00B0C");
                ambtempSeekbar.setProgress((int) (ambtemp + 10));
                amb_temp = new Intent("amb_temp_seekbar");
                ambValue = ambtempSeekbar.getProgress();
                amb_temp.putExtra("data", ambValue);
                sendBroadcast(amb_temp);
                sharedPreferences.edit().putFloat("amb_temp_seekbar_value", (float) ambValue - 10).commit();
                break;
            case R.id.addHumidity:
                add = new BigDecimal(humidity);
                // Humidity steps by 0.01 and is clamped to 0..1 (progress 0..100). The progress is
                // rounded, so the bar and onProgressChanged keep the value the text shows.
                humidity = add.add(new BigDecimal(0.01F)).floatValue();
                if (humidity > 1) {
                    humidity = 1f;
                }
                // This pattern uses the default locale. It is only displayed and never parsed
                // back.
                DecimalFormat df3 = new DecimalFormat("#0.00");
                String format3 = df3.format(humidity);
                humidityText.setText(format3);
                humiditySeekbar.setProgress(Math.round(humidity * 100));
                humidity_seekbar = new Intent("humidity_seekbar");
                humiValue = humiditySeekbar.getProgress();
                humidity_seekbar.putExtra("data", humiValue);
                // Stored from the rounded progress: 46 is saved as 0.46. Here the save happens
                // before the broadcast.
                sharedPreferences.edit().putFloat("humidity_seekbar_value",(float) humiValue/100).commit();
                sendBroadcast(humidity_seekbar);
                break;
            case R.id.minusHumidity:
                substract = new BigDecimal(humidity);
                // Steps down by 0.01, with the floor at 0 matching progress 0.
                humidity = substract.subtract(new BigDecimal(0.01F)).floatValue();
                if (humidity < 0) {
                    humidity = 0f;
                }
                DecimalFormat df4 = new DecimalFormat("#0.00");
                String format4 = df4.format(humidity);
                humidityText.setText(format4);
                humiditySeekbar.setProgress(Math.round(humidity * 100));
                humidity_seekbar = new Intent("humidity_seekbar");
                humiValue = humiditySeekbar.getProgress();
                humidity_seekbar.putExtra("data", humiValue);
                sharedPreferences.edit().putFloat("humidity_seekbar_value",(float) humiValue/100).commit();
                sendBroadcast(humidity_seekbar);
                break;
            case R.id.addDistance:
                // Distance moves in whole metres and is clamped to 20.
                ++mDistance;
                if (mDistance > 20) {
                    mDistance = 20;
                }
                distanceText.setText(mDistance + "m");
                distanceSeekbar.setProgress(mDistance);
                distance_seekbar = new Intent("distance_seekbar");
                distValue = distanceSeekbar.getProgress();
                distance_seekbar.putExtra("data", distValue);
                sendBroadcast(distance_seekbar);
                sharedPreferences.edit().putFloat("distance_seekbar_value",(float) distValue).commit();
                break;
            case R.id.minusDistance:
                // Clamped at 0, the lowest progress.
                --mDistance;
                if (mDistance < 0) {
                    mDistance = 0;
                }
                distanceText.setText(mDistance + "m");
                distanceSeekbar.setProgress(mDistance);
                distance_seekbar = new Intent("distance_seekbar");
                distValue = distanceSeekbar.getProgress();
                distance_seekbar.putExtra("data", distValue);
                sendBroadcast(distance_seekbar);
                sharedPreferences.edit().putFloat("distance_seekbar_value",(float) distValue).commit();
                break;
            case R.id.custom_emissivity:
                // Dialog for adding a custom emissivity to the popup list.
                final CustomInputDialog dialog = new CustomInputDialog(this);
                dialog.setTitle(getResources().getString(R.string.dig_tips))
                        .setSingle(false)
                        .setNoNext(true)
                        .setHint("请输入(仅保存小数点后两位)")
                        .setPositive("保存")
                        .setNumeric(8194)
                        .setOnClickBottomListener(new CustomInputDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String num) {
                                // Empty input is refused with a toast, and nothing is stored.
                                if (TextUtils.isEmpty(num)) {
                                    Toast.makeText(Temperature_Activity.this, "保存失败，没有输入任何内容", Toast.LENGTH_LONG).show();
                                } else {
                                    double v;
                                    try {
                                        // Input that does not parse as a number closes the dialog
                                        // and returns early, before the shared dismiss below.
                                        v = Double.valueOf(num);
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(Temperature_Activity.this, "保存失败，不是有效的数值", Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                        return;
                                    }
                                    // Values above 1 are refused, and the lists stay as they were.
                                    if (v > 1) {
                                        Toast.makeText(Temperature_Activity.this, "数值错误，不能大于1", Toast.LENGTH_LONG).show();
                                    } else {
                                        // DOWN rounding truncates to two decimals: 0.456 becomes
                                        // "0.45", and 0.999 becomes "0.99".
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        df.setRoundingMode(RoundingMode.DOWN);
                                        // The new entry goes first in both comma-joined strings,
                                        // so it heads the popup and keeps both lists at the same
                                        // count. Saving the same value twice adds a second entry.
                                        String s2 = "自定义（"+df.format(v)+"）" + ",";
                                        sharedPreferences.edit()
                                                .putString("EmissivityValue", s2 + sharedPreferences.getString("EmissivityValue", null)).commit();
                                        sharedPreferences.edit()
                                                .putString("EmissivityValueF", df.format(v) + "," + sharedPreferences.getString("EmissivityValueF", null)).commit();
                                        // The lists are read back from preferences so that the
                                        // in-memory arrays match what was stored.
                                        refData = sharedPreferences.getString("EmissivityValue", null) != null
                                                ? sharedPreferences.getString("EmissivityValue", null).split(",") : null;
                                        String[] split = null;
                                        if (sharedPreferences.getString("EmissivityValueF", null) != null) {
                                            split = sharedPreferences.getString("EmissivityValueF", null).split(",");
                                        }
                                        refValue = new float[split.length];
                                        for (int i = 0; i < split.length; i++) {
                                            refValue[i] = Float.parseFloat(split[i]);
                                        }
                                        // Rebuilds the popup so that the new entry can be picked
                                        // at once. Picking it is what applies the value.
                                        initFSL();
                                        Toast.makeText(Temperature_Activity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // Reached after a refusal or a save, so the dialog closes in both
                                // cases.
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                Toast.makeText(Temperature_Activity.this, "点击了取消", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onCheckNext(Boolean isNoNext) {

                            }
                        }).show();
                break;
            case R.id.default_button:
                // Reset targets: correction 0.0 (progress 30), reflection and ambient 25°C
                // (progress 35), humidity 0.45 (progress 45), distance 1 m, emissivity 0.98. The
                // setProgress calls update the fields through onProgressChanged; the values are
                // saved below, so the next start uses them.
                checkEmissivity.setText("干燥皮肤（0.98）");
                correctionText.setText("0.0\u00B0C");
                correctionSeekbar.setProgress(30);
                reflectionText.setText("25\u00B0C");
                reflectionSeekbar.setProgress(35);
                ambtempText.setText("25\u00B0C");
                ambtempSeekbar.setProgress(35);
                humidityText.setText("0.45");
                humiditySeekbar.setProgress(45);
                distanceText.setText("1m");
                distanceSeekbar.setProgress(1);

                // Tells listeners to apply their own defaults. The data value 1 carries no other
                // meaning in the code shown.
                Intent send_settings = new Intent("default_setting");
                send_settings.putExtra("data", 1);
                sendBroadcast(send_settings);
                // The defaults are written in a single commit. Distance is saved as 1, while
                // onCreate's fallback for a missing key is 20.
                sharedPreferences.edit().putFloat("correction_seekbar_value", 0f).putFloat("reflection_seekbar_value", 25f)
                        .putFloat("amb_temp_seekbar_value", 25f).putFloat("humidity_seekbar_value", 0.45f)
                        .putFloat("distance_seekbar_value", 1f).putFloat("emissivity_seekbar_value", 0.98f).commit();
                if (MyApp.isLittleBee == 1) {
                    // This re-reads the defaults just saved.
                    Fix = sharedPreferences.getFloat("correction_seekbar_value", 0f);
                    Refltmp = sharedPreferences.getFloat("reflection_seekbar_value", 25f);
                    Airtmp = sharedPreferences.getFloat("amb_temp_seekbar_value", 25f);
                    humi = sharedPreferences.getFloat("humidity_seekbar_value", 0.45f);
                    emiss = sharedPreferences.getFloat("emissivity_seekbar_value", 0.98f);
                    distance = (short) sharedPreferences.getFloat("distance_seekbar_value", 20f);
                }
                Toast.makeText(this, R.string.SaveOk, Toast.LENGTH_SHORT).show();
                break;
            case R.id.showReportUrl:
                // Shows only a fixed message with the report folder location. Both buttons just
                // close the dialog.
                final CustomDialog reportDialog = new CustomDialog(this);
                reportDialog.setMessage("文件管理/内部储存/DCIM/XthermPowerReport")
                        .setTitle(getResources().getString(R.string.dig_tips))
                        .setSingle(true)
                        .setNoNext(false)
                        .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                reportDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                Toast.makeText(Temperature_Activity.this, "点击了取消", Toast.LENGTH_LONG).show();
                                reportDialog.dismiss();
                            }

                            @Override
                            public void onCheckNext(Boolean isNoNext) {

                            }
                        }).show();
                break;
            case R.id.title_back:
                // Leaves the screen. Every setting is already saved, so nothing is lost.
                finish();
                break;
            case R.id.station:
                // The station entry shows a message only.
                Toast.makeText(this, "此功能开发中", Toast.LENGTH_LONG).show();
                break;
            case R.id.upKJDH:
                // The picture setting is gated behind a dialog. Only a fixed code opens the
                // gallery picker, and the result comes back in onActivityResult with request code
                // 2.
                final CustomInputDialog dialog1 = new CustomInputDialog(this);
                dialog1.setTitle(getResources().getString(R.string.dig_tips))
                        .setSingle(false)
                        .setNoNext(true)
                        .setOnClickBottomListener(new CustomInputDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String num) {
                                // Input other than that code only gets a toast. The dialog closes
                                // either way.
                                if (num.equals("123")) {
                                    //调用系统相册-选择图片
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    // Picks from external images of any image type.
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, 2);
                                } else {
                                    Toast.makeText(Temperature_Activity.this, "密码输入错误", Toast.LENGTH_LONG).show();
                                }
                                dialog1.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                Toast.makeText(Temperature_Activity.this, "点击了取消", Toast.LENGTH_LONG).show();
                                dialog1.dismiss();
                            }

                            @Override
                            public void onCheckNext(Boolean isNoNext) {

                            }
                        }).show();
                break;
            default:
                break;
        }

    }

    /**
     * Wraps the two names into a new SiteInfoBean with a null first argument and empty strings for
     * the other fields. Nothing is written to the database here.
     */
    public SiteInfoBean T_Site_Info(String sitename, String ecname) throws JSONException {
        SiteInfoBean siteInfoBean = null;

        siteInfoBean = new SiteInfoBean(null, sitename, ecname, "", "", "", "", "");

        return siteInfoBean;
    }

    /**
     * Broadcasts "save_settings" with data 1. Nothing in this activity is stored by this method.
     */
    private void saveSettings() {
        Intent send_settings = new Intent("save_settings");
        send_settings.putExtra("data", 1);
        sendBroadcast(send_settings);
    }

    /**
     * Back finishes the screen on key release. Every other listed key, and any other key, is
     * passed to the superclass unchanged.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // If the event is not a release, this case falls through into the group below and
                // reaches super.onKeyUp.
                if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
                    finish();
                    return true;
                }
            // These keys are listed without any special handling; they break out just like the
            // default case.
            case KeyEvent.KEYCODE_SETTINGS:
            case KeyEvent.KEYCODE_SYM:
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_B:
            case KeyEvent.KEYCODE_C:
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_E:
            case KeyEvent.KEYCODE_F:
            case KeyEvent.KEYCODE_G:
            case KeyEvent.KEYCODE_H:
            case KeyEvent.KEYCODE_I:
            case KeyEvent.KEYCODE_J:
            case KeyEvent.KEYCODE_K:
            case KeyEvent.KEYCODE_L:
            case KeyEvent.KEYCODE_M:
            case KeyEvent.KEYCODE_N:
            case KeyEvent.KEYCODE_O:
            case KeyEvent.KEYCODE_P:
            case KeyEvent.KEYCODE_Q:
            case KeyEvent.KEYCODE_R:
            case KeyEvent.KEYCODE_S:
            case KeyEvent.KEYCODE_T:
            case KeyEvent.KEYCODE_U:
            case KeyEvent.KEYCODE_V:
            case KeyEvent.KEYCODE_W:
            case KeyEvent.KEYCODE_X:
            case KeyEvent.KEYCODE_Y:
            case KeyEvent.KEYCODE_Z:
            case KeyEvent.KEYCODE_PERIOD:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_COMMA:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_PLUS:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENVELOPE:
            case KeyEvent.KEYCODE_NOTIFICATION:
                break;

            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Portrait is forced unless landscape was already requested. This is set before
        // super.onResume runs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    /**
     * Asks killSelfService to handle the package name and the delay in milliseconds, then kills
     * this process. The service must therefore be started first, because nothing after killProcess
     * can be relied on.
     */
    public static void restartAPP(Context context, long Delayed) {
        Intent intent = new Intent(context, killSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", Delayed);
        context.startService(intent);
        //杀掉以前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //重启app
    public static void restartAPP(Context context) {
        // Same restart, with a default delay of 2000 ms.
        restartAPP(context, 2000);
    }

    /**
     * Registered from onCreate before the layout is set. Only the lens reply action is listened
     * for.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("qh_LensSw_back");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Handles the reply to a lens change started from the lens popup.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "qh_LensSw_back":
                    int iLensSw;
                    // A reply without data is stored as 13 mm.
                    iLensSw = intent.getIntExtra("data", 13);
                    Toast.makeText(Temperature_Activity.this, "切换镜头度数成功", Toast.LENGTH_LONG).show();
                    // The lens is saved only here, after the reply. initLSData shows it on the
                    // next open.
                    sharedPreferences.edit().putInt("LensSw", iLensSw).commit();
                    // Closes the loading dialog that the lens popup opened before broadcasting.
                    mWeiboDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Request code 2 is the gallery pick started from the upKJDH dialog.
        if (requestCode == 2) {
            if (returnedIntent != null) {
                //获取返回数据，若从相册中选择则intent不会为null
                Log.e(getClass().getName(), "Result:" + returnedIntent.toString());
                Uri uri = returnedIntent.getData();
                Log.e(getClass().getName(), "Uri:" + getRealPathFromURI(uri));
                // A null path means the media query found no row, so nothing is stored.
                String picturePath = getRealPathFromURI(uri);
                if (picturePath == null) {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // Gif and mp4 are rejected by checking the text after the last dot of the file
                // name. A name with no dot gives the whole name.
                String[] split = new File(picturePath).getName().split("\\.");
                // The comparison is exact and case-sensitive against the lowercase extensions.
                if (split[split.length - 1].equals("gif")||split[split.length - 1].equals("mp4")) {
                    Toast.makeText(this, "修改失败，不支持动图/视频", Toast.LENGTH_LONG).show();
                } else {
                    // Stores the picture path and sets KJDHDirCode to 1. As the toast says, the
                    // change is applied on the next start.
                    sharedPreferences.edit().putString("KJDHDir", getRealPathFromURI(uri)).commit();
                    sharedPreferences.edit().putInt("KJDHDirCode", 1).commit();
                    upKJDH.setText(getRealPathFromURI(uri));
                    Toast.makeText(this, "修改成功,下次启动时生效", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. It returns null
     * when the query gives no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String result = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        // Only the first row is read, since a single picked item is expected.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_index);
        }
        // The cursor is closed on both paths before the result is returned.
        cursor.close();
        return result;
    }
}
