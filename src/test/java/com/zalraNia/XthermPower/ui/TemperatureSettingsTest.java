/*
 * Tests the temperature settings screen together with MainActivity's live temperature view. Each
 * test starts MainActivity and advances the main looper's clock so readings arrive. It then opens
 * the settings screen from the menu, using the very Intent MainActivity started, so the parameters
 * passed in are checked too. Changes are read back three ways: from the setting_share preferences,
 * from the settings screen's labels, and from MainActivity's readings or fields after more frames.
 * Some tests stop or destroy MainActivity and start it again to see what a later start picks up.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.serenegiant.apply.TemperatureView;
import com.serenegiant.utils.ByteUtil;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.service.killSelfService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemperatureSettingsTest {
    /**
     * Holds the current MainActivity, so tests can pause, stop and restart it and finish() can
     * tear it down. Each start() replaces it.
     */
    private ActivityController<MainActivity> controller;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity as the splash does and lets the stand-in camera connect and send frames. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        frames(500);
        return controller.get();
    }

    @After
    public void finish() {
        // Tests that restart MainActivity call start() again, which replaces controller, so only
        // the latest instance is destroyed here.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void frames(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time,
        // including delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The top left pixel: far from the warm spot, so it only moves with the parameters. */
    private static float corner(MainActivity m) {
        return ((TemperatureView) m.findViewById(R.id.temperature_view)).GetTemperatureData()[10];
    }

    /** Menu, 测温设置, then the screen it starts with the Intent it was handed. */
    private static Temperature_Activity openSettings(MainActivity m) {
        m.findViewById(R.id.btn_menu).performClick();
        // The menu is a dialog that appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.function);
        // The fourth row of the menu list is the settings entry.
        list.getChildAt(3).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(Temperature_Activity.class, next).setup().get();
    }

    private static void input(View button, String text) {
        // Opens the button's input dialog, types into its message field and confirms.
        button.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.message)).setText(text);
        d.findViewById(R.id.positive).performClick();
    }

    /** Opens a popup of the settings screen by its label view and taps the row showing item. */
    private static void choose(Temperature_Activity t, int label, String popup, String item) {
        t.findViewById(label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is a private field of the settings screen, read by name through reflection;
        // its rows live in pop_list.
        RecyclerView rows = ((PopupWindow) ReflectionHelpers.getField(t, popup)).getContentView().findViewById(R.id.pop_list);
        // Rows are matched by their name text; if no row matches, the test fails and names the
        // missing text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (item.equals(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + item);
    }

    private static String text(Temperature_Activity t, int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsChangeTheLiveReadingsAndDefaultResetsThem() {
        MainActivity m = start();
        float before = corner(m);
        Temperature_Activity t = openSettings(m);
        controller.pause().stop();     // the settings screen covers it: the camera closes
        // Each addCorrection click adds 0.1, so five clicks from 0.0 give 0.5°C.
        for (int i = 0; i < 5; i++) t.findViewById(R.id.addCorrection).performClick();
        assertEquals("0.5°C", text(t, R.id.correction_text));
        assertEquals(0.5f, prefs().getFloat("correction_seekbar_value", 0), 1e-6);
        t.finish();
        // On resume the camera reads with the stored correction, and the corner value rises by
        // 0.5.
        controller.restart().resume();
        frames(500);
        assertEquals(before + 0.5f, corner(m), 0.01);
        // Default is pressed while MainActivity is resumed, so the reset reaches the live readings
        // within 300 ms.
        openSettings(m).findViewById(R.id.default_button).performClick();
        frames(300);
        assertEquals(before, corner(m), 0.01);
    }

    @Test
    public void lensSwitchIsAnsweredAndClosesTheLoadingDialog() {
        Temperature_Activity t = openSettings(start());
        // 13mm is the lens shown before any choice.
        assertEquals("13mm", text(t, R.id.lensSwitching));
        choose(t, R.id.lensSwitching, "mpopLS", "25mm");
        // The loading dialog stays up while the lens answer is pending; running the looper
        // delivers the answer and closes it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(25, prefs().getInt("LensSw", 13));
        assertEquals("25mm", text(t, R.id.lensSwitching));
    }

    @Test
    public void alarmWarnsOnlyAboveTheThreshold() {
        MainActivity m = start();
        TextView warning = m.findViewById(R.id.alarm_warning);
        // Each round sets the alarm anew. The readings must lie between the two thresholds: 100
        // leaves the warning GONE and 30 makes it VISIBLE.
        for (String threshold : new String[]{"100", "30"}) {
            m.findViewById(R.id.btn_alarm).performClick();
            Intent sent = shadowOf(m).getNextStartedActivity();
            TemperatureMeasurementAlarm a = Robolectric.buildActivity(TemperatureMeasurementAlarm.class, sent).setup().get();
            ((Switch) a.findViewById(R.id.switch_gwbj)).setChecked(true);
            input(a.findViewById(R.id.gwfz), threshold);
            a.onBackPressed();
            // The alarm screen's result is handed to MainActivity by hand, with the intent
            // MainActivity started, since Robolectric does not deliver it.
            shadowOf(m).receiveResult(sent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            frames(300);
            assertEquals(threshold.equals("30") ? View.VISIBLE : View.GONE, warning.getVisibility());
        }
    }

    @Test
    public void splashImageNeedsThePasswordRefusesGifAndIsShownNextStart() throws Exception {
        Temperature_Activity t = openSettings(start());
        // A wrong password, here 000, only shows a toast and starts no picker.
        input(t.findViewById(R.id.upKJDH), "000");
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());

        // A real 7 by 5 PNG, so the splash can decode it later and its width can be checked.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qidong.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The refused paths come before the accepted ones. A refusal leaves KJDHDir as it was, so
        // expecting null holds only while nothing has been stored yet. The second GIF sits in a
        // folder with a dot in its name, and a null path is also refused.
        for (String path : new String[]{"/sdcard/Pictures/dong.gif", "/sdcard/a.b/dong.gif", null, "/sdcard/Pictures/qidong", image.getPath()}) {
            input(t.findViewById(R.id.upKJDH), "123");
            // With the password 123, the button starts an ACTION_PICK picker.
            Intent pick = shadowOf(t).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri uri = Uri.parse("content://gallery.test/images/7");
            // The resolver answers the picked URI with a cursor whose getString returns path for
            // any column, which is where the screen reads the file location.
            shadowOf(t.getContentResolver()).setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() { return true; }
                public int getColumnIndexOrThrow(String column) { return 0; }
                public String getString(int column) { return path; }
                public void close() { }
            });
            // -1 is the value of Activity.RESULT_OK.
            shadowOf(t).receiveResult(pick, -1, new Intent().setData(uri));
            assertEquals(path == null || path.endsWith(".gif") ? null : path, prefs().getString("KJDHDir", null));
            assertEquals(path == null ? "修改失败" : path.endsWith(".gif") ? "修改失败，不支持动图/视频" : "修改成功,下次启动时生效", ShadowToast.getTextOfLatestToast());
        }
        // The last accepted path wins: /sdcard/Pictures/qidong, which has no extension, was
        // accepted just before it, and KJDHDirCode is set to 1.
        assertEquals(image.getPath(), prefs().getString("KJDHDir", null));
        assertEquals(1, prefs().getInt("KJDHDirCode", 0));

        WellComeActivity splash = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        WellComeActivityTest.settle();
        // The splash shows the stored image: its drawable is 7 pixels wide, like the PNG written
        // above.
        assertEquals(7, ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void fontSizeIsStoredAndTheRestartServiceRelaunchesTheApp() throws Exception {
        Temperature_Activity t = openSettings(start());
        choose(t, R.id.checkwzSize, "mpopWZ", "大");
        // Choosing 大 stores 1.15 and kills the app's process at once.
        assertEquals(1.15f, prefs().getFloat("wzSize", 1f), 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Before the kill, the app starts killSelfService.
        assertEquals(killSelfService.class.getName(), started.getComponent().getClassName());
        // it runs in a process of its own, so the kill does not take it along
        ComponentName service = new ComponentName(t, killSelfService.class);
        assertTrue(t.getPackageManager().getServiceInfo(service, 0).processName.endsWith(":restart"));

        killSelfService s = Robolectric.buildService(killSelfService.class, started).create().startCommand(0, 1).get();
        // The service relaunches the app after 1000 ms: nothing has started at 999 ms, one more
        // millisecond brings the WellComeActivity launch, and then the service stops itself.
        frames(999);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        frames(1);
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WellComeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void theChosenFontSizeScalesTheTextOfEveryScreenAfterTheRestart() {
        Temperature_Activity t = openSettings(start());
        // Measured before any choice, at the standard size.
        float standard = ((TextView) t.findViewById(R.id.correction_text)).getTextSize();
        choose(t, R.id.checkwzSize, "mpopWZ", "特大");
        // Destroying MainActivity and starting it again plays the part of the restart; the new
        // start applies 1.45 as the font scale for 特大.
        controller.pause().stop().destroy();
        MainActivity m = start();                   // the app as the restart brings it back
        assertEquals(1.45f, m.getResources().getConfiguration().fontScale, 0);
        // The bound of 1.3 sits below the 1.45 scale, so only a clear scale-up of the settings
        // text passes.
        assertTrue(((TextView) openSettings(m).findViewById(R.id.correction_text)).getTextSize() > standard * 1.3f);
    }

    @Test
    public void humidityButtonsApplyTheValueTheyShow() {
        MainActivity m = start();
        Temperature_Activity t = openSettings(m);
        // From the default of 0.45 in steps of 0.01, five up and two down give 0.45 + 0.05 - 0.02
        // = 0.48.
        for (int i = 0; i < 5; i++) t.findViewById(R.id.addHumidity).performClick();
        for (int i = 0; i < 2; i++) t.findViewById(R.id.minusHumidity).performClick();
        // Running the looper lets the new humidity reach MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.48", text(t, R.id.humidity_text));
        assertEquals(0.48f, prefs().getFloat("humidity_seekbar_value", 0), 1e-6);
        // Index 3 of MainActivity's private mPara array is read by reflection and must hold the
        // same 0.48.
        assertEquals(0.48f, ((float[]) ReflectionHelpers.getField(m, "mPara"))[3], 1e-6);
    }

    @Test
    public void correctionButtonsWorkWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Temperature_Activity t = openSettings(start());
            t.findViewById(R.id.addCorrection).performClick();
            t.findViewById(R.id.addCorrection).performClick();
            t.findViewById(R.id.minusCorrection).performClick();
            // 0.0 + 0.1 + 0.1 - 0.1 = 0.1. Under the comma locale the label still uses a dot and
            // the float is still stored.
            assertEquals("0.1°C", text(t, R.id.correction_text));
            assertEquals(0.1f, prefs().getFloat("correction_seekbar_value", 0), 1e-6);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void defaultsAreWhatTheNextStartUses() {
        // Values that differ from the defaults are stored first, so the reset has something to
        // undo.
        prefs().edit().putFloat("amb_temp_seekbar_value", 30f).putFloat("distance_seekbar_value", 5f).commit();
        openSettings(start()).findViewById(R.id.default_button).performClick();
        // What must show the defaults is the next start, not the screen that is already open.
        controller.pause().stop().destroy();
        Temperature_Activity t = openSettings(start());
        // The expected defaults, in label order: correction, reflection, ambient, humidity,
        // distance, emissivity.
        assertEquals("0.0°C 25°C 25°C 0.45 1m 干燥皮肤（0.98）", text(t, R.id.correction_text) + " " + text(t, R.id.reflection_text) + " "
                + text(t, R.id.amb_temp_text) + " " + text(t, R.id.humidity_text) + " " + text(t, R.id.distance_text) + " " + text(t, R.id.checkEmissivity));
    }

    @Test
    public void tempParaCarriesTheCameraParametersInItsByteLayout() {
        // Every stored value differs from its default, so the packed layout is checked against
        // known numbers.
        prefs().edit().putFloat("correction_seekbar_value", 1.5f).putFloat("reflection_seekbar_value", 30f)
                .putFloat("amb_temp_seekbar_value", 20f).putFloat("humidity_seekbar_value", 0.6f)
                .putFloat("emissivity_seekbar_value", 0.95f).putFloat("distance_seekbar_value", 3f).commit();
        Temperature_Activity t = openSettings(start());
        // tempPara is read from the Intent that MainActivity used to start the screen.
        byte[] para = t.getIntent().getByteArrayExtra("tempPara");
        // Five 4-byte floats at offsets 0, 4, 8, 12 and 16, then a 2-byte short at 20: 5 × 4 + 2 =
        // 22 bytes. Distance is the short, so 3f arrives as 3.
        assertEquals(22, para.length);
        assertEquals(1.5f, ByteUtil.getFloat(para, 0), 0);
        assertEquals(30f, ByteUtil.getFloat(para, 4), 0);
        assertEquals(20f, ByteUtil.getFloat(para, 8), 0);
        assertEquals(0.6f, ByteUtil.getFloat(para, 12), 0);
        assertEquals(0.95f, ByteUtil.getFloat(para, 16), 0);
        assertEquals(3, ByteUtil.getShort(para, 20));
        assertEquals("1.5°C", text(t, R.id.correction_text));
        assertEquals("30°C", text(t, R.id.reflection_text));
        assertEquals("20°C", text(t, R.id.amb_temp_text));
        assertEquals("0.6", text(t, R.id.humidity_text));
        // Emissivity 0.95 is shown through its preset label.
        assertEquals("石灰/土壤（0.95）", text(t, R.id.checkEmissivity));
        assertEquals("3m", text(t, R.id.distance_text));
    }

    @Test
    public void seekBarsMapProgressToValuesAndButtonsStopAtTheEnds() {
        Temperature_Activity t = openSettings(start());
        int[] bars = {R.id.correction_seekbar, R.id.reflection_seekbar, R.id.amb_temp_seekbar, R.id.humidity_seekbar, R.id.distance_seekbar};
        int[] texts = {R.id.correction_text, R.id.reflection_text, R.id.amb_temp_text, R.id.humidity_text, R.id.distance_text};
        String[] keys = {"correction_seekbar_value", "reflection_seekbar_value", "amb_temp_seekbar_value", "humidity_seekbar_value", "distance_seekbar_value"};
        // Each index pairs a progress with the value it must store and the text it must show. For
        // example, the reflection bar at 0 stores -10, and the distance bar at 20 stores 20.
        int[] progress = {60, 0, 50, 100, 20};
        float[] stored = {3f, -10f, 40f, 1f, 20f};
        String[] shown = {"3.0°C", "-10°C", "40°C", "1.0", "20m"};
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = t.findViewById(bars[i]);
            // The maximum of each bar, in the same order as bars.
            assertEquals(new int[]{60, 50, 50, 100, 20}[i], bar.getMax());
            bar.setProgress(progress[i]);   // a drag ends with the listener's stop call
            ((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener")).onStopTrackingTouch(bar);
            assertEquals(stored[i], prefs().getFloat(keys[i], -99), 1e-6);
            assertEquals(shown[i], text(t, texts[i]));
        }
        // Correction is already at its top of 3.0 and reflection at its bottom of -10, so these
        // clicks must change nothing, not even the bar's progress.
        t.findViewById(R.id.addCorrection).performClick();
        t.findViewById(R.id.minusReflection).performClick();
        assertEquals("3.0°C", text(t, R.id.correction_text));
        assertEquals(60, ((SeekBar) t.findViewById(R.id.correction_seekbar)).getProgress());
        assertEquals("-10°C", text(t, R.id.reflection_text));
    }

    @Test
    public void customEmissivityAboveOneIsRefusedAndOthersAreCutToTwoDecimals() {
        MainActivity m = start();
        Temperature_Activity t = openSettings(m);
        // Nine preset values are stored on first open.
        assertEquals("0.2,0.35,0.5,0.6,0.8,0.9,0.95,0.98,1.0", prefs().getString("EmissivityValueF", null));
        // 1.2 is above 1 and is refused. An empty input and a lone dot are then refused with their
        // own toasts, and none of the three adds an entry.
        input(t.findViewById(R.id.custom_emissivity), "1.2");
        assertEquals("数值错误，不能大于1", ShadowToast.getTextOfLatestToast());
        input(t.findViewById(R.id.custom_emissivity), "");
        assertEquals("保存失败，没有输入任何内容", ShadowToast.getTextOfLatestToast());
        input(t.findViewById(R.id.custom_emissivity), ".");
        assertEquals("保存失败，不是有效的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(9, prefs().getString("EmissivityValueF", null).split(",").length);
        float before = corner(m);
        // 0.876 is cut, not rounded, to 0.87. The new label goes first in EmissivityValue, ahead
        // of the first preset.
        input(t.findViewById(R.id.custom_emissivity), "0.876");
        assertTrue(prefs().getString("EmissivityValue", null).startsWith("自定义（0.87）,金属光滑表面（0.2）"));
        // Choosing the custom row applies 0.87 as the emissivity.
        choose(t, R.id.checkEmissivity, "mpopDA", "自定义（0.87）");
        assertEquals(0.87f, prefs().getFloat("emissivity_seekbar_value", 0), 1e-6);
        assertEquals("自定义（0.87）", text(t, R.id.checkEmissivity));
        frames(300);
        // The corner reading must now differ from the earlier one by more than 0.1.
        assertNotEquals(before, corner(m), 0.1);   // the camera reads with the new emissivity
    }
}
