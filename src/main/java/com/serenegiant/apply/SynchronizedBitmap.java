package com.serenegiant.apply;

/**
 * A bitmap shared between threads, handed to the measuring views through setSyncimage. They keep
 * it and call nothing on it, so it has no members yet.
 */
public class SynchronizedBitmap {
}
