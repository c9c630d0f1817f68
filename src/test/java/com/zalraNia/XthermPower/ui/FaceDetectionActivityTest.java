/*
 * Robolectric tests for FaceDetectionActivity started through an explicit Intent, with the
 * TextureView shadows so its preview view gets a surface bitmap to draw on. One test draws the
 * preview view into a bitmap and parses Robolectric's text description of that drawing to find
 * each red cursor and check its position; the other clears the camera model property and checks
 * the blocking no-camera dialog. After each test the activity is paused, stopped and destroyed.
 */
package com.zalraNia.XthermPower.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.host.CanvasTextureShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The second camera screen, started by its Intent as the host does; its TextureView gets a surface as on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CanvasTextureShadow.class, CanvasTextureShadow.CanvasSurface.class})
public class FaceDetectionActivityTest {
    private ActivityController<FaceDetectionActivity> controller;

    private FaceDetectionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectionActivity.class);
        controller = Robolectric.buildActivity(FaceDetectionActivity.class, intent).setup();
        // 500 ms of looper time lets the connection and the first frames run before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    @After
    public void finish() {
        // Null when start() was never reached, so a test failing early does not fail again here.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void itConnectsAndMarksTheWarmSpotOnEachFrame() {
        FaceDetectionActivity a = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        View view = a.findViewById(R.id.camera_view123);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view copies its surface bitmap in through CanvasTextureShadow.draw, so the
        // description lists what was drawn on the surface.
        view.draw(new Canvas(shown));
        // what the preview surface received, frame by frame (Robolectric records each drawing)
        String frames = shadowOf(shown).getDescription();
        // The cursor is drawn from its top-left corner, so half its width is added to reach the
        // centre; a 32 px wide cursor at (x,y) centres at x + 16.
        int half = BitmapFactory.decodeResource(a.getResources(), R.mipmap.cursorred).getWidth() / 2;
        // Each match is one cursor drawing, with possibly negative coordinates, taken as one
        // frame.
        Matcher red = Pattern.compile("mipmap/cursorred at \\((-?\\d+),(-?\\d+)\\)").matcher(frames);
        int n = 0;
        while (red.find()) {
            n++;
            // the red cursor sits on the frame's warmest pixel: the warm spot, 60% across, 40% down
            assertEquals(0.6 * view.getWidth(), Integer.parseInt(red.group(1)) + half, 2);
            assertEquals(0.4 * view.getHeight(), Integer.parseInt(red.group(2)) + half, 2);
        }
        // At least three frames must have drawn a cursor, and the xtherm image must appear among
        // the drawings.
        assertTrue(n >= 3);
        assertTrue(frames.contains("mipmap/xtherm"));
    }

    @Test
    public void withNoCameraItAsksForOneUntilOneIsThere() {
        // The property's old value is kept so finally can put it back or clear it.
        String product = System.getProperty("usbcamera.product");
        // An empty product name means no camera is detected.
        System.setProperty("usbcamera.product", "");
        try {
            start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("未检测到热像仪，请连接设备", shadowOf(dialog).getMessage().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            // waiting with still no camera keeps it up
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
        } finally {
            if (product == null) System.clearProperty("usbcamera.product");
            else System.setProperty("usbcamera.product", product);
        }
    }
}
