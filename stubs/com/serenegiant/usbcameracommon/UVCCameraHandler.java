/*
 * Stand-in for the USB thermal camera library's UVCCameraHandler (a device, not served by any
 * registry). It opens the stand-in camera and, while it previews or measures, takes a frame
 * about 10 times a second on the main looper: the frame goes to the temperature callback while
 * measuring, and its false-colour image to the preview surface when there is one (plain
 * Robolectric gives a TextureView none, so nothing is drawn there).
 */
package com.serenegiant.usbcameracommon;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.serenegiant.usb.ITemperatureCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.widget.UVCCameraTextureView;

public class UVCCameraHandler {
    private static final long FRAME_INTERVAL_MS = 100;

    private final TextureView mCameraView;
    private final int mWidth, mHeight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile UVCCamera mCamera;
    private volatile Surface mSurface;
    private volatile boolean mTemperaturing;
    private volatile ITemperatureCallback mTemperatureCallback;

    /**
     * width x height is the frame size, its last 4 rows not measured. The stand-in records
     * nothing and knows one frame format, so encoderType and format change nothing.
     */
    public static UVCCameraHandler createHandler(Activity parent, TextureView cameraView, int encoderType, int width, int height, int format) {
        return new UVCCameraHandler(cameraView, width, height);
    }

    private UVCCameraHandler(TextureView cameraView, int width, int height) {
        mCameraView = cameraView;
        mWidth = width;
        mHeight = height;
    }

    public void setTemperatureCallback(ITemperatureCallback callback) {
        mTemperatureCallback = callback;
    }

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        mCamera = new UVCCamera();
    }

    public void startPreview(Surface surface) {
        mSurface = surface;
        schedule();
    }

    /** Returns the camera's answer, or -1 while no camera is open. */
    public int setValue(int flag, int value) {
        UVCCamera camera = mCamera;
        return camera != null ? camera.setValue(flag, value) : -1;
    }

    public void startTemperaturing() {
        mTemperaturing = true;
        schedule();
    }

    public void stopTemperaturing() {
        mTemperaturing = false;
    }

    /** The stand-in's sensor does not drift, so a shutter refresh changes nothing. */
    public void whenShutRefresh() {
    }

    /** The stand-in records nothing. */
    public void stopRecording() {
    }

    public void close() {
        mHandler.removeCallbacks(mFrameTask);
        mTemperaturing = false;
        mSurface = null;
        mCamera = null;
    }

    public void release() {
        close();
        mTemperatureCallback = null;
    }

    private void schedule() {
        mHandler.removeCallbacks(mFrameTask);
        mHandler.postDelayed(mFrameTask, FRAME_INTERVAL_MS);
    }

    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            UVCCamera camera = mCamera;
            Surface surface = mSurface;
            if (camera == null || (!mTemperaturing && surface == null)) {
                return;
            }
            float[] frame = camera.nextFrame(mWidth, mHeight);
            ITemperatureCallback callback = mTemperatureCallback;
            if (mTemperaturing && callback != null) {
                callback.onReceiveTemperature(frame);
            }
            if (surface != null && surface.isValid()) {
                Canvas canvas = surface.lockCanvas(null);
                camera.drawFrame(canvas, frame, mWidth, mHeight);
                if (mCameraView instanceof UVCCameraTextureView) {
                    ((UVCCameraTextureView) mCameraView).drawOverlay(canvas, frame, mWidth, mHeight);
                }
                surface.unlockCanvasAndPost(canvas);
            }
            mHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };
}
