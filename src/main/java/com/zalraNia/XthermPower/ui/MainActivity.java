package com.zalraNia.XthermPower.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraNia.XthermPower.R;

/**
 * The live-camera screen that the splash opens.
 */
public class MainActivity extends AppCompatActivity {
    private int screenDegree = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /** The screen's rotation in degrees: 0, 90, 180 or 270. */
    public int getScreenDegree() {
        return screenDegree;
    }
}
