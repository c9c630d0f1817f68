/*
 * Builds a full-width popup whose content is a vertical RecyclerView of PopupwindowBean rows,
 * drawn by the PopupwindowList adapter. Callers reach the adapter through the public field to
 * handle row taps. The window adds no click logic of its own.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraNia.XthermPower.R;

import org.priroria.basemode.adapter.PopupwindowList;
import org.priroria.basemode.bean.PopupwindowBean;

import java.util.List;

/**
 * 底部列表弹窗：每行一个选项，点击由 popupwindowList 的监听处理
 */
public class CustomPopupWindow extends PopupWindow {
    public PopupwindowList popupwindowList;

    public CustomPopupWindow(Activity context, List<PopupwindowBean> list) {
        // Inflating with a null root drops the layout's root params, so the size comes from the
        // MATCH_PARENT and WRAP_CONTENT passed here; the final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        RecyclerView recyclerView = view.findViewById(R.id.pop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popupwindowList = new PopupwindowList(context, list, R.layout.item_popupwindow, 0);
        recyclerView.setAdapter(popupwindowList);
        // A white background is set together with setOutsideTouchable so that a touch outside the
        // popup closes it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
    }
}
