/*
 * Dialog with a title, one editable text field and one or two buttons, configured through chained
 * setters that only store values. onCreate inflates the layout, looks up the views, applies the
 * stored values with refreshView and then wires the buttons. show calls refreshView again after
 * super.show, so values set between showings take effect each time it opens. The positive button
 * hands the field's current text to the registered listener and the negative button notifies it;
 * neither closes the dialog itself.
 */
package com.zalraNia.XthermPower.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;

public class CustomInputDialog extends Dialog {

    private String title;
    private String message;
    private EditText messageTv;
    private String hintName;
    private String positive, negtive;
    private Button positiveBn, negtiveBn;
    private ImageView imageIv;
    private TextView titleTv;
    private int inputType;

    public OnClickBottomListener onClickBottomListener;

    private int imageResId = -1;
    private View columnLineView;
    private boolean isSingle = false;
    private LinearLayout nextTime;
    private ImageView nextTimeLogo;
    private Boolean isNoNext = false;

    public CustomInputDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Default input type passed to the EditText on every refresh until setNumeric replaces it.
        inputType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_custom_input_dialog);
        //设置窗口外边框不可点击取消
        setCanceledOnTouchOutside(false);
        //获取控件实例
        initView();
        // refreshView dereferences the views, so it must follow initView; the button listeners are
        // attached last.
        refreshView();
        initEvent();
    }

    /**
     * 设置事件 当点击了确定按钮
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered the buttons do nothing.
                if (onClickBottomListener != null) {
                    // The text is read at tap time, so it reflects whatever the user typed, not
                    // the preset message.
                    onClickBottomListener.onPositiveClick(messageTv.getText().toString());
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * 刷新视图数据
     */
    private void refreshView() {
        // A null or empty title hides the title view entirely rather than showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        //判断内容
        if (!TextUtils.isEmpty(message)) {
            // An empty message leaves the field's current text untouched, so text typed before the
            // dialog is shown again stays in place.
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(hintName)) {
            messageTv.setHint(hintName);
        }
        messageTv.setInputType(inputType);
        //判断按钮内容
        if (!TextUtils.isEmpty(positive)) {
            // Null or empty button labels fall back to the dig_sure and dig_no string resources.
            positiveBn.setText(positive);
        } else {
            positiveBn.setText(R.string.dig_sure);
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText(R.string.dig_no);
        }
        //判断是否显示两个按钮或者一个按钮
        if (isSingle) {
            // Single-button mode hides the negative button and the divider beside it.
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the views exist before this refresh.
        super.show();
        refreshView();
    }

    /**
     * 初始化控件实例
     */
    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (EditText) findViewById(R.id.message);
        imageIv = (ImageView) findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
        nextTime = (LinearLayout) findViewById(R.id.nextTime);
        nextTimeLogo = (ImageView) findViewById(R.id.nextTimeLogo);
    }

    /**
     * Setters return this for chaining; the stored value is applied on the next refreshView,
     * during onCreate or show.
     */
    public CustomInputDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CustomInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CustomInputDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CustomInputDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CustomInputDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CustomInputDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public CustomInputDialog setNoNext(boolean noNext) {
        isNoNext = noNext;
        return this;
    }

    public CustomInputDialog setHint(String hintName) {
        this.hintName = hintName;
        return this;
    }

    /**
     * Any int is stored and later handed to setInputType unchanged.
     */
    public CustomInputDialog setNumeric(int inputType) {
        this.inputType = inputType;
        return this;
    }


    /**
     * Callback contract for the buttons; onPositiveClick receives the field text as a String.
     */
    public interface OnClickBottomListener {
        /**
         * 当点击了确定
         */
        void onPositiveClick(String editContent);

        /**
         * 当点击了否定
         */
        void onNegtiveClick();

        /**
         * 不进行提示
         */
        void onCheckNext(Boolean isNoNext);
    }
}
