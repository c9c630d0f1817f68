package com.zalraNia.XthermPower.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;

/**
 * 加载中对话框
 */
public class WeiboDialogUtils {

    /**
     * Shows a spinner with msg and returns the showing dialog; the caller dismisses it.
     * type 1 (the only one used) is the plain spinner.
     */
    public static Dialog createLoadingDialog(Context context, String msg, int type) {
        Dialog loadingDialog = new Dialog(context, R.style.CustomDialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        ((TextView) loadingDialog.findViewById(R.id.tipTextView)).setText(msg);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }
}
