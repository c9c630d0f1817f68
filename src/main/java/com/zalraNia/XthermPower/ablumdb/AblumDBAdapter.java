/*
 * Binds PicturesMsgData items to grid cells through SuperAdapter, loading each image with Glide
 * and showing a checked or unchecked mark. Clicks on a cell go to a single OnItemClickListener: a
 * tap on the whole cell calls itemOnClick, and a tap on the isCheckF view calls onClick, each with
 * the layout position and item. No click has any effect until setOnItemClickListener supplies a
 * listener.
 */
package com.zalraNia.XthermPower.ablumdb;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalraNia.XthermPower.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AblumDBAdapter extends SuperAdapter<PicturesMsgData> {

    private Context mContext;

    public AblumDBAdapter(Context context, List<PicturesMsgData> items, int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PicturesMsgData item) {//可以将SuperViewHolder理解为ViewHolder，方便链式调用
        ImageView icon = holder.findViewById(R.id.large_image);
        // An empty video time marks a still image that Glide loads. For a video, Glide clears the
        // view so a recycled cell does not keep an older picture. getVideoTime must not return
        // null here.
        if (item.getVideoTime().equals("")) {
            Glide.with(mContext).load(item.getImgUrl()).into(icon);
        } else {
            Glide.with(mContext).clear(icon);
        }

        if (item.getCheck()) {
            holder.setImageDrawable(R.id.isCheck,mContext.getResources().getDrawable(R.mipmap.right_sure));
        } else {
            holder.setImageDrawable(R.id.isCheck,mContext.getResources().getDrawable(R.mipmap.right_no));
        }
        // Both listeners are set again on every bind, so each one captures the current
        // layoutPosition and item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemOnClick(layoutPosition, item);
                }
            }
        });
        holder.findViewById(R.id.isCheckF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(layoutPosition, item);
                }
            }
        });
    }

    /**
     * Can stay null; both click handlers check for it before calling.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemOnClick(int position, PicturesMsgData item);

        void onClick(int position, PicturesMsgData item);
    }
}
