/*
 * Robolectric tests of the splash screen: the timed hand-off to MainActivity, no hand-off after an
 * early exit, the zh first-run privacy dialog (accept, exit, agreement link), a splash image read
 * from a path saved in preferences, and a write and read through the app's DAO session. Tests
 * reach the screen's stored flags only through the same named preferences file. Delayed
 * main-thread work runs only when a test advances the fake clock with idleFor or idles the looper
 * by hand.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.serenegiant.MyApp;
import com.serenegiant.greendao.model.SiteInfoBean;
import com.zalraNia.XthermPower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WellComeActivityTest {

    /**
     * This is the same "setting_share" file the activity is checked against, so values put here
     * reach it and flags it writes can be read back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", Context.MODE_PRIVATE);
    }

    /**
     * Idles the main looper 40 times with a real 10 ms sleep between, about 400 ms of wall time,
     * so results that another thread posts back to the main looper get run; idle() alone does not
     * advance the fake clock.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void splashOpensMainActivityAfterFiveAndAHalfSeconds() {
        // setup() runs create, start and resume and idles once; without the zh qualifier no
        // privacy dialog is expected, so only the timer path is exercised.
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // At 5000 ms of fake time nothing may have started; 600 ms more (5600 in all) must start
        // MainActivity, so the delay has to fall between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<WellComeActivity> controller = Robolectric.buildActivity(WellComeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back press, then pause, stop and destroy, then 5 s more (6 s in all, past the 5.6 s
        // mark) must still start nothing, so leaving early has to drop the pending start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "zh")
    public void privacyEnterStoresFlagAndOpensMain() {
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        // Under zh the privacy dialog is the latest one shown; enter must store isFirstShowPrivacy
        // as false (read with default true when absent) and also open MainActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(prefs().getBoolean("isFirstShowPrivacy", true));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void privacyExitClosesAndKeepsFlag() {
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        // Exit must finish without starting anything and leave the flag reading true.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(prefs().getBoolean("isFirstShowPrivacy", true));
    }

    @Test
    @Config(qualifiers = "zh")
    public void privacyLinkOpensAgreementWithPageCounter() {
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The tips text must hold exactly two clickable spans; the second one must start
        // Protocol_Activity, which is then built from that same intent and must show "1 / 1" in
        // pt_pagenum, page 1 of a one-page document.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(tips);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Protocol_Activity.class.getName(), intent.getComponent().getClassName());
        Protocol_Activity protocol = Robolectric.buildActivity(Protocol_Activity.class, intent).setup().get();
        assertEquals("1 / 1", ((TextView) protocol.findViewById(R.id.pt_pagenum)).getText().toString());
    }

    @Test
    public void storedSplashPathIsShown() throws Exception {
        // A 7 x 5 PNG is written to the files dir and its path saved under KJDHDir with
        // KJDHDirCode 1; after settle() the iv_splash drawable must report 7 x 5, so the stored
        // file was loaded at its own size.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash.png");
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().edit().putInt("KJDHDirCode", 1).putString("KJDHDir", image.getPath()).commit();
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        settle();
        Drawable shown = ((ImageView) a.findViewById(R.id.iv_splash)).getDrawable();
        assertNotNull(shown);
        assertEquals(7, shown.getIntrinsicWidth());
        assertEquals(5, shown.getIntrinsicHeight());
    }

    @Test
    public void daoSessionWritesAndReadsRows() {
        // The session must exist once the test application is created; the count of exactly 1
        // relies on the table starting empty in this test.
        assertNotNull(MyApp.getDaoSession());
        SiteInfoBean site = new SiteInfoBean();
        site.setSiteName("变电站");
        MyApp.getDaoSession().getSiteInfoBeanDao().insert(site);
        List<SiteInfoBean> rows = MyApp.getDaoSession().getSiteInfoBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("变电站", rows.get(0).getSiteName());
    }
}
