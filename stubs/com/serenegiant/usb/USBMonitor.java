/*
 * Stand-in for the USB thermal camera library's USBMonitor (a device, not served by any
 * registry). It reports one attached camera, whose product name is the system property
 * "usbcamera.product" (default "DX300"; empty means none is plugged in), grants permission when
 * asked and then reports the connection, all through the main looper.
 */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class USBMonitor {

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** The opened device, handed to UVCCameraHandler.open. */
    public static class UsbControlBlock {
        private final UsbDevice mDevice;

        public UsbControlBlock(UsbDevice device) {
            mDevice = device;
        }

        public UsbDevice getDevice() {
            return mDevice;
        }
    }

    private final OnDeviceConnectListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<UsbDevice> mDevices = new ArrayList<>();
    private boolean mRegistered;
    private boolean mGranted;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mListener = listener;
        String product = System.getProperty("usbcamera.product", "DX300");
        if (!product.isEmpty()) {
            // USB class 239 / subclass 2, as a UVC camera reports itself
            mDevices.add(new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0BDA, 0x5830, 239, 2, 1,
                    "USB Camera", product, "1.00", new UsbConfiguration[0], null,
                    false, false, false, false, true).build(new IUsbSerialReader.Default()));
        }
    }

    /** Starts listening; attached devices are reported through onAttach. */
    public void register() {
        mRegistered = true;
        for (final UsbDevice device : mDevices) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRegistered) {
                        mListener.onAttach(device);
                    }
                }
            });
        }
    }

    public void unregister() {
        mRegistered = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public List<UsbDevice> getDeviceList() {
        return new ArrayList<>(mDevices);
    }

    public boolean hasPermission(UsbDevice device) {
        return mGranted && mDevices.contains(device);
    }

    /** The stand-in's user always allows; the connection follows. */
    public void requestPermission(final UsbDevice device) {
        if (!mDevices.contains(device)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRegistered) {
                    mGranted = true;
                    mListener.onConnect(device, new UsbControlBlock(device), true);
                }
            }
        });
    }

    public void destroy() {
        unregister();
        mDevices.clear();
    }
}
