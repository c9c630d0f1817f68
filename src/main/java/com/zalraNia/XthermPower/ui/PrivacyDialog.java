package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;

import com.zalraNia.XthermPower.R;

/**
 * First-start privacy dialog: the tips text with its two agreement links, Exit and Enter.
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        // Only Exit or Enter closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
