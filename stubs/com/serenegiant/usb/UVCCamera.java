/*
 * Stand-in for the USB thermal camera library's UVCCamera (a device, not served by any
 * registry). It holds the scene in front of the lens, a warm spot on a cooler gradient, and the
 * measuring parameters set on it, and computes temperature frames and their false-colour image
 * from both.
 */
package com.serenegiant.usb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class UVCCamera {
    /** setValue codes of the measuring parameters; values are in hundredths (2500 = 25.00 °C, 98 = 0.98). */
    public static final int PARAM_CORRECTION = 1;
    public static final int PARAM_REFLECTION = 2;
    public static final int PARAM_AMBIENT = 3;
    public static final int PARAM_HUMIDITY = 4;
    public static final int PARAM_EMISSIVITY = 5;
    public static final int PARAM_DISTANCE = 6;

    // the scene's own emissivity and the temperature it reflects
    private static final float SCENE_EMISSIVITY = 0.95f;
    private static final float SCENE_REFLECTED = 25f;

    private final Map<Integer, Integer> mValues = new HashMap<>();
    private int mFrameCount;
    private Bitmap mImage;
    private int[] mPixels;

    public UVCCamera() {
        mValues.put(PARAM_CORRECTION, 0);
        mValues.put(PARAM_REFLECTION, 2500);
        mValues.put(PARAM_AMBIENT, 2500);
        mValues.put(PARAM_HUMIDITY, 45);
        mValues.put(PARAM_EMISSIVITY, 98);
        mValues.put(PARAM_DISTANCE, 0);
    }

    /** Returns 0, or -1 for an emissivity outside 0.01..1. */
    public synchronized int setValue(int flag, int value) {
        if (flag == PARAM_EMISSIVITY && (value <= 0 || value > 100)) {
            return -1;
        }
        mValues.put(flag, value);
        return 0;
    }

    /**
     * One frame for a width x height sensor mode: 10 header floats (2 max, 3 min, 4 centre), then
     * (height - 4) rows of width degrees C. The sensor sees the scene's radiance; the camera reads
     * it back with the emissivity and reflected temperature set on it, plus the correction.
     */
    public synchronized float[] nextFrame(int width, int height) {
        int rows = height - 4;
        float[] frame = new float[rows * width + 10];
        float emiss = mValues.get(PARAM_EMISSIVITY) / 100f;
        float refl = mValues.get(PARAM_REFLECTION) / 100f;
        float corr = mValues.get(PARAM_CORRECTION) / 100f;
        float spot = 40f + 2f * (float) Math.sin(mFrameCount++ / 10.0);
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        for (int y = 0; y < rows; y++) {
            float v = (y + 0.5f) / rows;
            for (int x = 0; x < width; x++) {
                float u = (x + 0.5f) / width;
                float d2 = (u - 0.6f) * (u - 0.6f) + (v - 0.4f) * (v - 0.4f);
                float t = 20f + 8f * v + spot * (float) Math.exp(-d2 / 0.01f);
                float seen = SCENE_EMISSIVITY * t + (1 - SCENE_EMISSIVITY) * SCENE_REFLECTED;
                float value = (seen - (1 - emiss) * refl) / emiss + corr;
                frame[10 + y * width + x] = value;
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
        }
        frame[2] = max;
        frame[3] = min;
        frame[4] = frame[10 + rows / 2 * width + width / 2];
        return frame;
    }

    /** Paints the frame in false colour (black, purple, red, yellow from cold to hot) over the canvas. */
    public void drawFrame(Canvas canvas, float[] frame, int width, int height) {
        int rows = height - 4;
        if (mImage == null || mImage.getWidth() != width || mImage.getHeight() != rows) {
            mImage = Bitmap.createBitmap(width, rows, Bitmap.Config.ARGB_8888);
            mPixels = new int[width * rows];
        }
        float min = frame[3], span = Math.max(0.1f, frame[2] - frame[3]);
        for (int i = 0; i < mPixels.length; i++) {
            float k = (frame[10 + i] - min) / span;
            int r = (int) (255 * Math.min(1f, 2 * k));
            int g = (int) (255 * Math.max(0f, 2 * k - 1));
            int b = (int) (255 * Math.max(0f, 1 - Math.abs(4 * k - 1)));
            mPixels[i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        mImage.setPixels(mPixels, 0, width, 0, 0, width, rows);
        canvas.drawBitmap(mImage, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
    }
}
