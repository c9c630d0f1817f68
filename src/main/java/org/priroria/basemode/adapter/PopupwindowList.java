/*
 * Binds each PopupwindowBean to a list row for a popup window: the name always goes into
 * R.id.name, the icon only when the tab passed to the constructor is 1, and a tap on R.id.pop_bean
 * calls the listener set through setOnItemClickListener with the row position and bean.
 */
package org.priroria.basemode.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.priroria.basemode.R;
import org.priroria.basemode.bean.PopupwindowBean;

/**
 *  popupwindow列表 Adapter
 */
public class PopupwindowList extends SuperAdapter<PopupwindowBean> {

    /**
     * Fixed at construction; only the value 1 turns on icon binding in onBind.
     */
    private int mTab;
    private Context context;
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OnItemClickListener listener;

    /**
     * 构造方法
     * @param context 上下文
     * @param items   数据
     * @param layoutResId   列表view
     * @param tab          用来区分是哪一个Table
     */

    public PopupwindowList(Context context, List<PopupwindowBean> items, int layoutResId,int tab) {
        super(context, items, layoutResId);
        this.context = context;
        this.mTab = tab;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final PopupwindowBean item) {

        holder.setText(R.id.name, item.getName());
        if (mTab == 1){
            holder.setImageResource(R.id.icon_img_set, item.getImg());
        }

        // The handler captures layoutPosition and item from this bind, so a reused row gets a
        // fresh handler with its new data each time it is bound.
        holder.findViewById(R.id.pop_bean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClick(layoutPosition, item);
                }
            }
        });
    }

    /**
     *  监听点击回调类
     */
    public interface OnItemClickListener {
        void onClick(int postion, PopupwindowBean bean);
    }

    /**
     * 设置点击
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
