/*
 * Robolectric tests for MainActivity's live view with a simulated camera chosen by the
 * usbcamera.product property, DX300 when unset. Each test starts the activity, advances the main
 * looper so frames arrive, and drives the menu dialog and synthetic touches on the TemperatureView
 * overlay. Region counts, labels and positions come from the overlay's getters, while readings
 * come by reflection from the list its worker thread fills under regionLock. Frames are float
 * arrays with temperatures from index 10 on, row by row over 384 columns for DX300, and a warm
 * spot 60% across and 40% down. After each test the activity is destroyed and the property
 * cleared.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.serenegiant.MyApp;
import com.serenegiant.apply.TemperatureView;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.broadCastHandle.ChangeReceiver;
import com.zalraNia.XthermPower.custom.JGGView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    /** Starts MainActivity as the splash does and lets the stand-in camera connect and send frames. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 500 ms of looper time in which the camera connects and sends frames.
        frames(500);
        return controller.get();
    }

    @After
    public void finish() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("usbcamera.product");
    }

    private static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TemperatureView overlay(MainActivity a) {
        return a.findViewById(R.id.temperature_view);
    }

    /** Picks a menu item as the user does: the menu button, then the item's row. */
    private static void pick(MainActivity a, String item) {
        a.findViewById(R.id.btn_menu).performClick();
        // Runs queued tasks so the menu dialog and its list exist before the rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.function);
        // Only laid-out rows are searched, and every row whose name matches is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (item.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) row.performClick();
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    private static void tap(View v, float x, float y) {
        // A tap is a drag of zero length: DOWN, MOVE and UP at one point.
        drag(v, x, y, x, y);
    }

    /** The results the overlay's worker thread computed in its last cycle, once there are n. */
    private static List<TemperatureView.TemperatureResult> results(TemperatureView v, int n) throws InterruptedException {
        // The list is fetched once and polled, taking regionLock so its size is not read
        // mid-update; up to 60 tries of 50 ms, about 3 s, because the worker runs on its own
        // thread that looper time does not drive.
        List<TemperatureView.TemperatureResult> list = ReflectionHelpers.getField(v, "mTemperatureResult");
        for (int i = 0; i < 60; i++) {
            synchronized ((Object) ReflectionHelpers.getField(v, "regionLock")) {
                // A copy is returned so later cycles cannot change what the test inspects.
                if (list.size() == n) return new ArrayList<>(list);
            }
            Thread.sleep(50);
        }
        fail("results: " + list.size());
        return null;
    }

    private static List<String> labels(TemperatureView v) {
        List<String> out = new ArrayList<>();
        for (com.serenegiant.apply.RectView r : v.getRectangle()) out.add(r.getmLable());
        return out;
    }

    private static void rename(MainActivity a, float x, float y, String name) {
        // Holding 600 ms of looper time between DOWN and UP makes a long press, which opens the
        // rename dialog filled in and confirmed below.
        touch(overlay(a), MotionEvent.ACTION_DOWN, x, y);
        frames(600);
        touch(overlay(a), MotionEvent.ACTION_UP, x, y);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv_content)).setText(name);
        d.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void startConnectsTheCameraAndItsFramesReachTheOverlay() {
        TemperatureView v = overlay(start());
        assertEquals("DX300", MyApp.deviceName);
        assertEquals(0, MyApp.isLittleBee);
        assertEquals(View.VISIBLE, v.getVisibility());
        float[] t = v.GetTemperatureData();
        // the warm spot (60% across, 40% down) is warmer than the top left corner
        assertTrue(t[10 + 115 * 384 + 230] > t[10] + 20);
    }

    @Test
    public void orientationComesFromTheSensor() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        MainActivity a = start();
        assertEquals(0, a.getScreenDegree());
        // Gravity of 9.8 along the sensor's x axis is read as the screen turned 90 degrees.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{9.8f, 0, 0}).build());
        assertEquals(90, a.getScreenDegree());
    }

    @Test
    public void frameSizeIsChosenByTheDevice() {
        String[] products = {"DX200", "DX300", "DX600"};
        // Each length is 10 leading values plus width times height: 256 * 192, 384 * 288 and 640 *
        // 512 for DX200, DX300 and DX600.
        int[] lengths = {49162, 110602, 327690};
        for (int i = 0; i < products.length; i++) {
            System.setProperty("usbcamera.product", products[i]);
            float[] t = overlay(start()).GetTemperatureData();
            assertEquals(products[i], MyApp.deviceName);
            // Only DX200 sets isLittleBee to 1.
            assertEquals(i == 0 ? 1 : 0, MyApp.isLittleBee);
            assertEquals(lengths[i], t.length);
            // The last cell holds a temperature above 15, showing the frame is filled to its end.
            assertTrue(t[lengths[i] - 1] > 15);
            // Each model needs a fresh activity, so the old one is destroyed and controller
            // cleared before the next start.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void menuItemsSetTheRegionMode() {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "点测温");
        // Choosing a menu item closes the menu dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(v, 100, 150);
        pick(a, "线测温");
        drag(v, 20, 200, 150, 200);
        pick(a, "矩阵测温");
        drag(v, 160, 70, 225, 120);
        // One tap and two drags made exactly one region of each kind.
        assertEquals(1, v.getPoint().size());
        assertEquals(1, v.getLine().size());
        assertEquals(1, v.getRectangle().size());
    }

    @Test
    public void aboutOpensTheAgreement() {
        MainActivity a = start();
        pick(a, "关于");
        Intent next = shadowOf(a).getNextStartedActivity();
        // About starts Protocol_Activity.
        assertEquals(Protocol_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachRegionShowsItsReadingsAndTheWarmSpotReadsHigher() throws Exception {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "矩阵测温");
        drag(v, 160, 70, 225, 120);   // over the warm spot
        drag(v, 10, 10, 70, 60);      // the cool top left
        List<TemperatureView.TemperatureResult> r = results(v, 2);
        TemperatureView.TemperatureResult warm = r.get(0), cold = r.get(1);
        // The first result belongs to the first box drawn, labelled R1.
        assertEquals("R1", warm.getLable());
        assertTrue(warm.getMaxTemperature() > 50);
        assertTrue(cold.getMaxTemperature() < 25);
        // Min below average below max holds only when the box spans different temperatures, as
        // over the warm spot.
        assertTrue(warm.getMinTemperature() < warm.getAverageTemperature() && warm.getAverageTemperature() < warm.getMaxTemperature());
    }

    @Test
    public void longPressOnAResultRenamesIt() throws Exception {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "矩阵测温");
        drag(v, 160, 70, 225, 120);
        results(v, 1);
        // (50,50) lies outside the box drawn at 160 to 225; the long press there renames R1, and
        // the name is appended after "R1:".
        rename(a, 50, 50, "门");
        assertEquals("R1:门", v.getRectangle().get(0).getmLable());
    }

    @Test
    public void eachKindStopsAtThreeAndTheOldestGoes() {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "点测温");
        // Taps at x 40, 120, 200 and 280: the fourth pushes out the first, so the oldest left is
        // at 120 and the third is labelled P3.
        for (int x = 40; x <= 280; x += 80) tap(v, x, 150);
        assertEquals(3, v.getPoint().size());
        assertEquals(120, v.getPoint().get(0).getmPoint().x);
        assertEquals("P3", v.getPoint().get(2).getmLabel());
        pick(a, "线测温");
        // Lines at y 20, 80, 140 and 200; the first goes, leaving the oldest at y 80.
        for (int y = 20; y <= 200; y += 60) drag(v, 20, y, 150, y);
        assertEquals(3, v.getLine().size());
        assertEquals(80, v.getLine().get(0).getmLine().start.y);
        pick(a, "矩阵测温");
        // Boxes at x 10, 120 and 230, then a fourth at (10,150); the first goes, leaving left 120
        // first and R3 last.
        for (int x = 10; x <= 230; x += 110) drag(v, x, 10, x + 50, 60);
        drag(v, 10, 150, 60, 200);
        assertEquals(3, v.getRectangle().size());
        assertEquals(120, v.getRectangle().get(0).getmRect().left);
        assertEquals("R3", v.getRectangle().get(2).getmLable());
    }

    @Test
    public void aTapDeletesARegion() {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "点测温");
        tap(v, 100, 150);
        // A tap a few pixels from an existing point removes it instead of adding one; the same
        // holds for a tap near a line or inside a box.
        tap(v, 105, 155);
        pick(a, "线测温");
        drag(v, 20, 200, 150, 200);
        tap(v, 80, 205);
        pick(a, "矩阵测温");
        drag(v, 160, 70, 225, 120);
        tap(v, 190, 90);
        assertEquals(0, v.getPoint().size() + v.getLine().size() + v.getRectangle().size());
    }

    @Test
    public void aDraggedPointIsKeptWhereverItIsLetGo() {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "点测温");
        tap(v, 100, 150);
        tap(v, 200, 150);
        tap(v, 105, 155);                      // P1 goes
        // A drag that starts on P2 moves it instead of adding a point.
        drag(v, 200, 150, 250, 100);           // P2 is lifted and put down again
        assertEquals(1, v.getPoint().size());
        assertEquals("P2", v.getPoint().get(0).getmLabel());
        assertEquals(250, v.getPoint().get(0).getmPoint().x);
        drag(v, 250, 100, 250, 5);             // let go at the very top
        assertEquals(1, v.getPoint().size());
        tap(v, 50, 5);                         // a tap at the top is no drag: nothing changes
        assertEquals(1, v.getPoint().size());
    }

    @Test
    public void aLevelLineReadsTheWarmSpotItCrosses() throws Exception {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "线测温");
        // A level line across the view at y 95 passes the warm spot and cooler areas on both
        // sides, so its maximum is above 50 and its minimum below 25.
        drag(v, 20, 95, 300, 95);
        TemperatureView.TemperatureResult line = results(v, 1).get(0);
        assertTrue(line.getMaxTemperature() > 50);
        assertTrue(line.getMinTemperature() < 25);
    }

    @Test
    public void labelsTakeTheLowestFreeTagAndKeepTheirNames() throws Exception {
        MainActivity a = start();
        TemperatureView v = overlay(a);
        pick(a, "矩阵测温");
        // Boxes at x 10, 130 and 250 make R1, R2 and R3; the tap at (155,35) lies inside R2.
        for (int x = 10; x <= 250; x += 120) drag(v, x, 10, x + 50, 60);
        tap(v, 155, 35);                       // R2 goes
        drag(v, 140, 130, 190, 180);           // the new one takes R2, in R2's place
        assertEquals(List.of("R1", "R2", "R3"), labels(v));
        // The new box keeps its own place (left 140) but takes second position in the list.
        assertEquals(140, v.getRectangle().get(1).getmRect().left);
        results(v, 3);
        rename(a, 50, 225, "门");              // the second entry of the rectangle column
        assertEquals("R2:门", v.getRectangle().get(1).getmLable());
        drag(v, 10, 130, 70, 190);             // full: R1 goes, the rest move up with their names
        assertEquals(List.of("R1:门", "R2", "R3"), labels(v));
    }

    @Test
    public void nineGridButtonTogglesTheGridOverTheSameFrames() throws Exception {
        MainActivity a = start();
        JGGView grid = a.findViewById(R.id.jgg_view);
        a.findViewById(R.id.btn_jgg).performClick();
        frames(300);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(a.findViewById(R.id.preview_area).getWidth(), grid.getWidth());
        // The real sleep lets the grid's own thread compute its values from the latest frame.
        Thread.sleep(200);
        // the centre cell shows the frame's pixel under it
        int x = ReflectionHelpers.getField(grid, "two_two_X"), y = ReflectionHelpers.getField(grid, "two_two_Y");
        // two_two_X and two_two_Y are coordinates in the 384-column frame; formatting with the
        // default locale must give the string the grid stored.
        float centre = overlay(a).GetTemperatureData()[10 + y * 384 + x];
        assertEquals(String.format("%.1f", centre), ReflectionHelpers.getField(grid, "two_two_value"));
        a.findViewById(R.id.btn_jgg).performClick();
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void aVisibleGridFollowsTheFramesAgainAfterAnotherScreen() {
        MainActivity a = start();
        JGGView grid = a.findViewById(R.id.jgg_view);
        a.findViewById(R.id.btn_jgg).performClick();
        controller.pause().stop();                  // 测温设置 or 相册 covers it
        // Stopping ends the grid's thread and clears the field; restart and resume start a new
        // live thread.
        assertNull(grid.temperatureThread);
        controller.restart().resume();
        assertTrue(grid.temperatureThread.isAlive());
    }

    @Test
    public void theRenameDialogShowsAtItsLayoutWidth() throws Exception {
        MainActivity a = start();
        pick(a, "矩阵测温");
        drag(overlay(a), 160, 70, 225, 120);
        results(overlay(a), 1);
        touch(overlay(a), MotionEvent.ACTION_DOWN, 50, 50);
        frames(600);
        touch(overlay(a), MotionEvent.ACTION_UP, 50, 50);
        frames(100);
        Dialog d = ShadowDialog.getLatestDialog();
        float dp = a.getResources().getDisplayMetrics().density;
        // The EditText's width plus 32 dp must equal 280 dp within 1 px of rounding; at density 2
        // that is 560 = width + 64, so width 496.
        assertEquals(Math.round(280 * dp), d.findViewById(R.id.tv_content).getWidth() + Math.round(32 * dp), 1);
        assertTrue(d.findViewById(R.id.tv_ok).getWidth() > 0);
    }

    @Test
    public void changeReceiverIsRegisteredOnlyWhileRunning() {
        start();
        // Exactly one ChangeReceiver for the VolumeMonitor action while running, none after stop;
        // the test destroys the activity itself and clears controller so @After does not pause it
        // again.
        assertEquals(1, receivers());
        controller.pause().stop();
        assertEquals(0, receivers());
        controller.destroy();
        controller = null;
    }

    private static int receivers() {
        int n = 0;
        // Counts receivers that are ChangeReceiver instances and whose filter has the
        // VolumeMonitor action.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ChangeReceiver && w.intentFilter.hasAction("com.zalraNia.XthermPower.VolumeMonitor")) n++;
        }
        return n;
    }
}
