/*
 * Edits the high-temperature alarm: a switch that turns it on and a threshold in °C, both saved in
 * the "setting_share" preferences. onCreate must bind the views, then open the preferences, then
 * restore the saved state, because initData reads preferences and writes to views. Restoring a
 * saved "on" switch fires the change listener, which sets gwbjV. Leaving by the title-bar back
 * icon or the system Back key returns result code 10021 with an "SFKQ" extra of 1 when the switch
 * is on, and 0 otherwise.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.custom.CustomInputDialog;
import com.serenegiant.common.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TemperatureMeasurementAlarm extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView title_back;
    private TextView title_content;
    private Switch switch_gwbj;
    private RelativeLayout gwfz;
    private TextView gwfz_value;
    private TextView dwfz_value;
    /**
     * 1 while the high-temperature switch is on and 0 while it is off. It is set only in
     * onCheckedChanged and read when the screen closes.
     */
    private int gwbjV = 0;
    private int dwbjV = 0;
    private Switch switch_dwbj;
    private RelativeLayout dwfz;
    /**
     * Threshold in degrees Celsius. initData loads it, with 60.0 as the default when nothing has
     * been saved.
     */
    private float gwv = 0.0f;
    private float dwv = 0.0f;

    private String unitTemp = "°C";
    private int temperatureUnitTab = 1;

    private SharedPreferences sharedPreferences;
    private Configuration configuration;
    private DisplayMetrics metrics;
    private int language;
    String locale_language; //系统语言
    private String languageStr;
    private int unitTemperature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.java_temperature_measurement_alarm);
        // The order matters: initData needs both the views from initView and the preferences from
        // initShare.
        initView();
        initShare();
        initData();
    }

    //翻译
    private void initLanguage() {
        //1 读取本地保存的语言方式
        sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
        configuration = getResources().getConfiguration();
        metrics = getResources().getDisplayMetrics();
        //3 读取系统语言的方式
        locale_language = Locale.getDefault().getLanguage();

        languageStr = sharedPreferences.getString("LanguageStr", "zh");
        language = sharedPreferences.getInt("Language", -1);//0中文 1英语 2俄语
        //如果已保存语言设置
        if (language != -1) {
            switch (language) {
                case 0:
                    sharedPreferences.edit().putInt("Language", 0).commit();
                    configuration.locale = Locale.SIMPLIFIED_CHINESE;
                    configuration.setLayoutDirection(Locale.SIMPLIFIED_CHINESE);
                    getResources().updateConfiguration(configuration, metrics);
                    break;
                case 1:
                    sharedPreferences.edit().putInt("Language", 1).commit();
                    configuration.locale = Locale.ENGLISH;
                    configuration.setLayoutDirection(Locale.ENGLISH);
                    getResources().updateConfiguration(configuration, metrics);
                    break;
                case 2:
                    sharedPreferences.edit().putInt("Language", 2).commit();
                    configuration.locale = new Locale("ru");
                    configuration.setLayoutDirection(new Locale("ru"));
                    getResources().updateConfiguration(configuration, metrics);
                    break;
            }
        } else {
            // 根据系统语言修改APP语言
            if (locale_language == "zh") {
                sharedPreferences.edit().putInt("Language", 0).commit();
            } else if (locale_language == "en") {
                sharedPreferences.edit().putInt("Language", 1).commit();
            } else if (locale_language == "ru") {
                sharedPreferences.edit().putInt("Language", 2).commit();
            }
        }
    }


    private void initData() {
        // The listener is already registered at this point, so checking the switch runs
        // onCheckedChanged, which sets gwbjV to 1 and saves the flag again. A saved false leaves
        // the switch unchecked and the listener silent.
        if (sharedPreferences.getBoolean("GWBJ", false)) {
            switch_gwbj.setChecked(true);
        }
        gwv = sharedPreferences.getFloat("GWValue", 60.0f);//获取本地保存的信息

        unitTemp = "°C";
        temperatureUnitTab = 1;
        // Shows the stored float with the unit, for example "60.0°C" when nothing has been saved.
        gwfz_value.setText(gwv + unitTemp);
    }


    private void initShare() {
        sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("高温阈值");
        switch_gwbj = findViewById(R.id.switch_gwbj);
        switch_gwbj.setOnCheckedChangeListener(this);
        gwfz = (RelativeLayout) findViewById(R.id.gwfz);
        gwfz.setOnClickListener(this);
        gwfz_value = (TextView) findViewById(R.id.gwfz_value);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                int a;
                if (gwbjV == 1 || dwbjV == 1) {
                    a = 1;
                } else {
                    a = 0;
                }
                // The same result is built in onBackPressed, so both ways out report the switch
                // state to the caller.
                setResult(10021, new Intent().putExtra("SFKQ", a));
                finish();
                break;
            case R.id.gwfz:
                final CustomInputDialog customDialog = new CustomInputDialog(this);
                // The title, hint and numeric mode are set before the click callbacks. The value
                // 12290 is passed through as it stands.
                customDialog.setTitle(getResources().getString(R.string.dig_tips)).setSingle(false).setNoNext(true).setHint("请输入")
                        .setNumeric(12290).setOnClickBottomListener(new CustomInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String value) {
                        // Rejects null, empty and bare sign or dot input before Double.parseDouble
                        // sees it. Each of these strings would make parseDouble throw.
                        if (value != null && value != "" && !value.equals("") && !value.equals("-") && !value.equals("+") && !value.equals(".") && !value.equals("-.") && !value.equals("+.")) {
                            // Rounds to one decimal half-even, using US symbols so that the output
                            // always uses '.' as Float.parseFloat needs. "36.75" becomes "36.8"
                            // and "37" becomes "37.0".
                            DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                            String textTemp = format.format(Double.parseDouble(value));
                            gwv = Float.parseFloat(textTemp);
                            gwfz_value.setText(textTemp + unitTemp);
                            sharedPreferences.edit().putFloat("GWValue", gwv).commit();
                        }
                        // The dialog closes whether or not the input was accepted, and rejected
                        // input is dropped without a message.
                        customDialog.dismiss();
                    }
                    @Override
                    public void onNegtiveClick() {
                        customDialog.dismiss();
                    }
                    @Override
                    public void onCheckNext(Boolean isNoNext) {
                    }}).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        int a;
        if (gwbjV == 1 || dwbjV == 1) {
            a = 1;
        } else {
            a = 0;
        }
        setResult(10021, new Intent().putExtra("SFKQ", a));
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_gwbj:
                // Calling setChecked with the value the switch already has does not fire the
                // listener again. The flag is committed at once, so it is kept even if the screen
                // is not closed with Back.
                if (isChecked) {
                    gwbjV = 1;
                    switch_gwbj.setChecked(true);
                } else {
                    gwbjV = 0;
                    switch_gwbj.setChecked(false);
                }
                sharedPreferences.edit().putBoolean("GWBJ", isChecked).commit();
                break;
        }
    }
}
