/*
 * Shows a confirm dialog with an optional title, a message, a positive button and, unless single
 * mode is set, a negative button. It can also show a toggle row for "don't remind next time".
 * Callers store text and flags through the chained setters, then call show. The first show
 * triggers onCreate, which binds the views, copies the stored fields into them and wires the
 * clicks. Every later show copies the fields again, so changes made between shows appear. Each
 * click is passed to the OnClickBottomListener if one is set. The button handlers never dismiss
 * the dialog, so the listener has to.
 */
package com.zalraNia.XthermPower.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;

/**
 * 提示对话框：标题、内容、一个或两个按钮，可选“下次不再提示”
 */
public class CustomDialog extends Dialog {

    private String title;
    private String message;
    private TextView messageTv;
    private Button positiveBn, negtiveBn;
    private TextView titleTv;

    /**
     * Public and nullable; while it is null, all three click handlers do nothing beyond the
     * toggle's own icon change.
     */
    public OnClickBottomListener onClickBottomListener;

    private View columnLineView;
    /**
     * When true, refreshView hides both the negative button and the divider line beside it.
     */
    private boolean isSingle = false;
    private LinearLayout nextTime;
    private ImageView nextTimeLogo;
    private boolean isNoNext = false;
    /**
     * Current toggle state. It starts false for each new instance and show does not reset it, so
     * showing the same instance again keeps the last choice.
     */
    private boolean isCheckNext = false;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_custom_dialog);
        //设置窗口外边框不可点击取消
        setCanceledOnTouchOutside(false);
        // initView has to run first because refreshView and initEvent both dereference the view
        // fields, which stay null until findViewById fills them.
        initView();
        refreshView();
        initEvent();
    }

    /**
     * 设置事件：确定、取消、下次不再提示
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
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
        nextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the icon and the callback use it, so both report the
                // new value; the first tap turns false into true and shows right_sure.
                isCheckNext = !isCheckNext;
                nextTimeLogo.setImageResource(isCheckNext ? R.mipmap.right_sure : R.mipmap.right_no);
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCheckNext(isCheckNext);
                }
            }
        });
    }

    /**
     * 刷新视图数据
     */
    private void refreshView() {
        // A null or empty title hides the title view completely instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // A null or empty message leaves whatever text the message view already holds.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // The button labels always come from these two string resources; no setter changes them.
        positiveBn.setText(R.string.dig_sure);
        negtiveBn.setText(R.string.dig_no);
        //判断是否显示两个按钮或者一个按钮
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
        nextTime.setVisibility(isNoNext ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the views exist before refreshView
        // touches them; calling refreshView before super.show on a new dialog would reach null
        // views.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        nextTime = (LinearLayout) findViewById(R.id.nextTime);
        nextTimeLogo = (ImageView) findViewById(R.id.nextTimeLogo);
    }

    /**
     * The setters only store values and return this for chaining; they never touch views, so a
     * change shows up at the next show.
     */
    public CustomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /** true 显示“下次不再提示” */
    public CustomDialog setNoNext(boolean noNext) {
        isNoNext = noNext;
        return this;
    }

    /**
     * onCheckNext receives the toggle's new state after each tap on the row.
     */
    public interface OnClickBottomListener {
        /**
         * 当点击了确定
         */
        void onPositiveClick();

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
