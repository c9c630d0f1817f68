/*
 * Rename dialog in the PrivacyThemeDialog style that neither the back key nor outside taps can
 * dismiss.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Dialog;
import android.content.Context;

import com.zalraNia.XthermPower.R;

public class RenameDialog extends Dialog {
    public RenameDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_rename);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
