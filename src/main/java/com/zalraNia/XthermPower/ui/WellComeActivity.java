/*
 * Splash screen that shows either the bundled logo or an image file chosen in the settings. On a
 * first launch with a Chinese locale, it shows a privacy dialog whose two linked phrases open
 * Protocol_Activity on different tabs. Accepting saves a flag and opens MainActivity, while
 * exiting closes the app. In every other case, MainActivity opens after 5.5 seconds. The delayed
 * start is cancelled in onDestroy.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalraNia.XthermPower.R;

import java.io.File;
import java.util.Locale;

public class WellComeActivity extends Activity  {

    private SharedPreferences sharedPreferences ;
    private boolean isPermission=false;
    /**
     * This is read from the preferences but is set to false only in memory by isZh for non-Chinese
     * locales.
     */
    private boolean isFirstShow;
    ImageView ivSplash;
    /**
     * This is bound to the main thread because it is created during construction. onDestroy clears
     * its pending runnable.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_well_come);
        sharedPreferences=this.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        isFirstShow=sharedPreferences.getBoolean("isFirstShowPrivacy",true);
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        // A code of 0 selects the bundled logo. Any other code loads the file path stored in
        // "KJDHDir", and an empty path falls back to the logo.
        if (sharedPreferences.getInt("KJDHDirCode",0)==0){
            Glide.with(this)
                    .load(this.getResources().getDrawable(R.mipmap.yropenlogohp))
                    .into(ivSplash);
        }else {
            String dirPath=sharedPreferences.getString("KJDHDir","");
            if (!dirPath.equals("")){
                Glide.with(this)
                        .load(Uri.fromFile(new File(dirPath)))
                        .into(ivSplash);
            }else {
                Glide.with(this)
                        .load(this.getResources().getDrawable(R.mipmap.yropenlogohp))
                        .into(ivSplash);
            }
        }

        // Because of the short-circuit, isZh, and its side effect on isFirstShow, runs only while
        // the privacy flag is still true.
        if (isFirstShow&&isZh(WellComeActivity.this)){
            showPrivacy();
        }else {
            /**延时5.5秒之后界面跳转*/
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WellComeActivity.this, MainActivity.class));
                    WellComeActivity.this.finish();
                }
            }, 5500);
        }

    }

    @Override
    protected void onDestroy() {
        // This drops the pending launch, so leaving the splash before 5.5 seconds does not open
        // MainActivity afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * 用户隐私弹框
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(WellComeActivity.this);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String str =getResources().getString(R.string.privacy_tips);
        String str1 =getResources().getString(R.string.privacy_tips_key1);
        String str2 =getResources().getString(R.string.privacy_tips_key2);
        //设置几种断点颜色不同
        int firstColor1 = str.indexOf(str1);
        int firstColor2 = str.indexOf(str2);

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), firstColor1, firstColor1 + str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), firstColor2, firstColor2 + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

//设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), firstColor1, firstColor1 + str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), firstColor2, firstColor2 + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
//设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WellComeActivity.this, Protocol_Activity.class);
                // Tab 0 is opened for the first key phrase and tab 1 for the second.
                intent.putExtra("showTab", 0);
                WellComeActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This keeps the link colour but removes the default underline of a ClickableSpan.
                ds.setUnderlineText(false);
            }
        }, firstColor1, firstColor1 + str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WellComeActivity.this, Protocol_Activity.class);
                intent.putExtra("showTab", 1);
                WellComeActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, firstColor2, firstColor2 + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
        // highlight hides the background flash on a tap.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is 60% of the display width, so a 1080-pixel-wide display gives 648 pixels.
        p.width = (int) (d.getWidth() * 0.6);
        dialog.getWindow().setAttributes(p);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy flag is left true, so the dialog appears again on the next launch.
                dialog.dismiss();
                WellComeActivity.this.finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(WellComeActivity.this, MainActivity.class));
                // commit writes synchronously, so the flag is stored before the activity finishes.
                sharedPreferences.edit().putBoolean("isFirstShowPrivacy", false).commit();
                WellComeActivity.this.finish();
            }
        });
    }
    /**
     * Matches language codes ending in "zh", such as "zh". For any other language, it also clears
     * isFirstShow as a side effect.
     */
    private  boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else {
            isFirstShow=false;
            return false;
        }
    }
}
