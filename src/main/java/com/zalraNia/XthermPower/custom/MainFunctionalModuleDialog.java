/*
 * Shows a dialog listing five measurement functions as icon tiles in a four-column grid,
 * forwarding a tap on a tile to the registered OnItemClickBackListener, while a tap on the root
 * layout dismisses it. onCreate binds the views, fills the adapter from two parallel arrays and
 * sizes the window. setRot stores a display rotation that turns the grid and, for 0 and 180, sets
 * the window height. It must run before the dialog is first shown for onCreate to use that
 * rotation, or be called with tab 1 to reapply it afterwards.
 */
package com.zalraNia.XthermPower.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraNia.XthermPower.R;

import java.util.ArrayList;
import java.util.List;

import org.priroria.basemode.adapter.PopupwindowList;
import org.priroria.basemode.bean.PopupwindowBean;

/**
 * 主界面提示选择的popwindow
 */
public class MainFunctionalModuleDialog extends Dialog {
    private RecyclerView function;//功能列表
    private RelativeLayout main_function_dialog;

    private int width;//屏幕的宽度
    public PopupwindowList popupwindowList;//适配器

    //监听
    private OnItemClickBackListener listener;

    private Context mContext;

    public MainFunctionalModuleDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_functional_module_dialog);
        initView();//初始化控件
        initData();  //初始化数据
        initEvent();//事件

    }

    private void initView() {

        // Screen width in pixels, later used for the window height in the 0 and 180 rotations.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        width = dm.widthPixels;
        main_function_dialog = (RelativeLayout) findViewById(R.id.main_function_dialog);
        function = (RecyclerView) findViewById(R.id.function);


        // A tap on the root layout itself, rather than on a tile, closes the dialog.
        main_function_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    //要显示的内容
    private String[] shwoTextPage = {"点测温", "线测温", "矩阵测温", "测温设置", "关于"};
    /**
     * Parallel to shwoTextPage: entry i pairs label i with icon i, and initData indexes this array
     * by the label count, so both must keep the same length.
     */
    private int[] shwoImgPage = {R.mipmap.pointtemp_click, R.mipmap.linetemp_click, R.mipmap.rectangletemp_click, R.mipmap.ibtemp0, R.mipmap.ibabout0};

    private void initData() {
        //初始化的数据和图片
        List<PopupwindowBean> stringList = new ArrayList<PopupwindowBean>();
        for (int i = 0; i < shwoTextPage.length; i++) {
            PopupwindowBean bean = new PopupwindowBean();
            bean.setName(shwoTextPage[i]);
            bean.setImg(shwoImgPage[i]);
            stringList.add(bean);

        }
        //创建并设置Adapter
        popupwindowList = new PopupwindowList(mContext, stringList, R.layout.item_act_main, 1);
        // Four columns for five entries, so the last entry wraps to a second row.
        function.setLayoutManager(new GridLayoutManager(mContext, 4));
        function.setAdapter(popupwindowList);

        //对话框窗口常用的属性设置通常在三处: 即Activity中的Theme 样式, LayoutParms 以及 Window 类的属性

        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //获取窗口的属性，包括宽，高，位置等属性

        p.width = (int) (d.getWidth() - 160); // 宽度是屏幕宽度减160
        // The grid is turned 90 degrees further than the stored rotation (270 to 0, 0 to 90, 90 to
        // 180, 180 to 270); only 0 and 180 also set the height to screen width minus 160, and the
        // other two keep the window's current height.
        if (mRotation == 270) {
            function.setRotation(0);

        } else if (mRotation == 0) {
            function.setRotation(90);
            p.height = (int) (width - 160); // 高度根据屏幕宽度设置
        } else if (mRotation == 90) {
            function.setRotation(180);

        } else if (mRotation == 180) {
            function.setRotation(270);
            p.height = (int) (width - 160); // 高度根据屏幕宽度设置
        }
        this.getWindow().setAttributes(p);//设置生效
        getWindow().setGravity(Gravity.CENTER);

    }

    private void initEvent() {
        popupwindowList.setOnItemClickListener(new PopupwindowList.OnItemClickListener() {
            @Override
            public void onClick(int i, PopupwindowBean bean) {
                // listener must be set before a tile is tapped, otherwise this call throws a
                // NullPointerException.
                listener.onClick(i, bean);
            }
        });
    }

    public void setOnItemClickBackListener(OnItemClickBackListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickBackListener {
        void onClick(int i, PopupwindowBean bean);
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * Read by initData during onCreate; the default 0 gives a grid turned 90 degrees and a fixed
     * window height.
     */
    private int mRotation = 0;

    //设置旋转
    public void setRot(int rotation, int tab) {
        // Any tab other than 1 only stores the rotation for the next onCreate.
        mRotation = rotation;
        if (tab == 1) {
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            //获取窗口的属性，包括宽，高，位置等属性

            p.width = (int) (d.getWidth() - 160); // 宽度是屏幕宽度减160
            // function is null until onCreate has run, in which case only the window width is
            // changed.
            if (function != null) {
                if (rotation == 270) {
                    function.setRotation(0);

                } else if (rotation == 0) {
                    function.setRotation(90);
                    p.height = (int) (width - 160); // 高度根据屏幕宽度设置
                } else if (rotation == 90) {
                    function.setRotation(180);

                } else if (rotation == 180) {
                    function.setRotation(270);
                    p.height = (int) (width - 160); // 高度根据屏幕宽度设置
                }
            }
            this.getWindow().setAttributes(p);//设置生效
            getWindow().setGravity(Gravity.CENTER);
        }
    }

}
