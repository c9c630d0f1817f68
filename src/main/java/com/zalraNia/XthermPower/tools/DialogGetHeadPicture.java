/*
 * Shows a dialog with rename, delete, share and cancel buttons. Each of the first three calls its
 * matching hook and then dismisses. Cancel only dismisses. The hooks are empty here, so callers
 * override them in a subclass.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalraNia.XthermPower.R;

/**
 * 文件操作弹窗：重命名、删除、分享、取消；调用方重写对应方法
 */
public class DialogGetHeadPicture extends Dialog implements View.OnClickListener {

    public DialogGetHeadPicture(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_head_picture);
        findViewById(R.id.btn_rename).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The hook runs while the dialog is still showing; dismiss follows for every button,
        // cancel included.
        if (id == R.id.btn_rename) {
            rename();
        } else if (id == R.id.btn_delete) {
            delete();
        } else if (id == R.id.btn_share) {
            share();
        }
        dismiss();
    }

    /**
     * This hook, like delete and share, does nothing unless a subclass overrides it.
     */
    public void rename() {
    }

    public void delete() {
    }

    public void share() {
    }
}
