/*
 * Stand-in for the USB camera library's base activity (not served by any registry): the
 * library's screens extend it; here it adds nothing to AppCompatActivity.
 */
package com.serenegiant.common;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
