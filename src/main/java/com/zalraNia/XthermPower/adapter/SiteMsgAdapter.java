/*
 * Shows SiteMsgData entries as named rows, highlighting checked ones. Each bind sets the name,
 * paints the row red when the item is checked and in the BJ color when it is not, and attaches a
 * click handler. The handler passes the bound position and item to the listener.
 */
package com.zalraNia.XthermPower.adapter;

import android.content.Context;
import android.view.View;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.SiteMsgData;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class SiteMsgAdapter extends SuperAdapter<SiteMsgData> {
    private android.content.Context mContext;

    public SiteMsgAdapter(Context context, List<SiteMsgData> items, int layoutResId) {
        super(context, items, layoutResId);
        mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final SiteMsgData item) {
        holder.setText(R.id.msgName,item.getSiteName());
        // Both branches set a color, so a recycled row always gets the color for its current item.
        if(item.getCheck())
            holder.setBackgroundColor(R.id.itemMsg, mContext.getResources().getColor(R.color.red));
        else
            holder.setBackgroundColor(R.id.itemMsg, mContext.getResources().getColor(R.color.BJ));
        // The listener captures this bind's position and item. It reports the position the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setOnItemClickListener to have been called before any row is clicked,
                // because the listener is used here without a null check.
                listener.onClick( layoutPosition,item);
            }
        });

    }
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onClick( int pos,SiteMsgData siteMsgData);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
