/*
 * Stand-in for the USB thermal camera library's BaseActivity (not served by any registry): the
 * base screen of its camera activities. Its callers use nothing beyond AppCompatActivity.
 */
package com.serenegiant.common;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
