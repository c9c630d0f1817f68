/*
 * Stand-in for the USB thermal camera library (a device, not served by any registry): the
 * receiver of temperature frames. A frame is 10 header floats, then degrees C row-major.
 */
package com.serenegiant.usb;

public interface ITemperatureCallback {
    void onReceiveTemperature(float[] temperature);
}
