/*
 * Tests the alarm settings screen on its own: its switch, its threshold dialog, what it stores in
 * the setting_share preferences, and what it returns on leaving. The switch value is saved as soon
 * as it changes and is read back on the next open. Both back paths finish with result code 10021
 * and an SFKQ flag of 1 or 0. A threshold entered through the gwfz dialog is rounded to one
 * decimal, shown with °C and stored as that same float.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemperatureMeasurementAlarmTest {

    private static SharedPreferences prefs() {
        // Read through the application context, so values the activity wrote are visible after it
        // finishes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", Context.MODE_PRIVATE);
    }

    private static void enterThreshold(TemperatureMeasurementAlarm a, String value) {
        // Opens the threshold dialog from gwfz, types into its message field and confirms.
        a.findViewById(R.id.gwfz).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText(value);
        dialog.findViewById(R.id.positive).performClick();
    }

    @Test
    public void switchStoresFlagAndBackReturnsItWith10021() {
        TemperatureMeasurementAlarm a = Robolectric.buildActivity(TemperatureMeasurementAlarm.class).setup().get();
        // Before anything is stored, the threshold shows 60.0°C.
        assertEquals("60.0°C", ((TextView) a.findViewById(R.id.gwfz_value)).getText().toString());
        ((Switch) a.findViewById(R.id.switch_gwbj)).setChecked(true);
        // The flag is stored when the switch changes, before the screen is left.
        assertTrue(prefs().getBoolean("GWBJ", false));
        a.findViewById(R.id.title_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(10021, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("SFKQ", -1));

        // The stored flag is shown on the next open; turning it off returns 0.
        TemperatureMeasurementAlarm b = Robolectric.buildActivity(TemperatureMeasurementAlarm.class).setup().get();
        Switch sw = b.findViewById(R.id.switch_gwbj);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        // onBackPressed gives the same result as title_back, here with SFKQ 0.
        b.onBackPressed();
        assertEquals(0, shadowOf(b).getResultIntent().getIntExtra("SFKQ", -1));
        assertFalse(prefs().getBoolean("GWBJ", true));
    }

    @Test
    public void thresholdIsRoundedHalfEvenToOneDecimalAndStoredAsShown() {
        TemperatureMeasurementAlarm a = Robolectric.buildActivity(TemperatureMeasurementAlarm.class).setup().get();
        TextView shown = a.findViewById(R.id.gwfz_value);
        // 37.25 lies exactly halfway and the digit before the 5 is even, so half-even rounding
        // keeps 37.2. 37.26 is past halfway and goes up to 37.3.
        enterThreshold(a, "37.25");
        assertEquals("37.2°C", shown.getText().toString());
        // A delta of 0 means the stored float must equal the shown value exactly.
        assertEquals(37.2f, prefs().getFloat("GWValue", 0), 0);
        enterThreshold(a, "37.26");
        assertEquals("37.3°C", shown.getText().toString());
        assertEquals(37.3f, prefs().getFloat("GWValue", 0), 0);
        // A lone sign is no number: nothing changes.
        enterThreshold(a, "-");
        assertEquals("37.3°C", shown.getText().toString());
        assertEquals(37.3f, prefs().getFloat("GWValue", 0), 0);
    }

    @Test
    public void aCommaDecimalLocaleStillStoresTheThreshold() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The check is that the shown text keeps
        // the dot and the value still reaches the preferences.
        Locale.setDefault(Locale.GERMANY);
        try {
            TemperatureMeasurementAlarm a = Robolectric.buildActivity(TemperatureMeasurementAlarm.class).setup().get();
            enterThreshold(a, "45.5");
            assertEquals("45.5°C", ((TextView) a.findViewById(R.id.gwfz_value)).getText().toString());
            assertEquals(45.5f, prefs().getFloat("GWValue", 0), 0);
        } finally {
            // The default locale is global to the JVM, so it is restored even when an assertion
            // fails.
            Locale.setDefault(locale);
        }
    }
}
