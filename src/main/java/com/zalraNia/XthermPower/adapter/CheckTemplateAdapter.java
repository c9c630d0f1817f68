/*
 * Lists Template entries with an icon and a name label, and gates row clicks on the current output
 * format held in mFormatName. In mode 1 a row is clickable only if the template supports PDF, and
 * in mode 2 only if it supports WORD. Supported rows report to the item listener, and unsupported
 * rows call the ShowTips callback instead. Any other mode removes the row's click handler. Both
 * callbacks are set separately from the constructor.
 */
package com.zalraNia.XthermPower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.Template;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class CheckTemplateAdapter extends SuperAdapter<Template> {
    private Context mContext;
    /**
     * 1 selects the PDF check, 2 selects the WORD check, and any other value leaves rows
     * unclickable.
     */
    private int  mFormatName;
    public  CheckTemplateAdapter(Context context, List<Template> items, int layoutResId,int fileName) {
        super(context, items, layoutResId);
        mContext = context;
        mFormatName = fileName;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final Template item) {

        RelativeLayout rl = holder.findViewById(R.id.item);
        // Raises the item layout above its siblings in the row's drawing order.
        rl.bringToFront();
        // The template name is wrapped in parentheses after a fixed prefix.
        holder.setText(R.id.item_name,"(支持"+item.getName()+")");
        holder.setImageResource(R.id.icon_img_set,item.getImg());
        // The check icon is refreshed only in modes 1 and 2. In any other mode the icon is left as
        // it was on the reused view.
        if(1== mFormatName){
            if(item.getCheck())
                holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_sure));
            else
                holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_no));
            // Only the value 1 counts as supported. For example, a template whose getSupportPDF()
            // returns 0 gets the tips click instead.
            if(1== item.getSupportPDF()){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A supported row with no listener set does nothing when tapped.
                        if (listener != null)
                            listener.onClick(layoutPosition, item);
                    }
                });
            }else
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTips.showTips();
                    }
                });
        } else if(2== mFormatName){
            if(item.getCheck())
                holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_sure));
            else
                holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_no));
            // Mirrors the PDF branch, checking getSupportWORD() instead.
            if(1== item.getSupportWORD()){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onClick(layoutPosition, item);
                    }
                });
            }else
                holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTips.showTips();
            }
         });
        }else
            holder.itemView.setOnClickListener(null);


    }

    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onClick( int pos,Template template);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Changes the mode only for rows bound after this call. Rows already on screen keep their old
     * icons and handlers until they are bound again.
     */
    public  void setFilName(int fileName){
        mFormatName = fileName;
    }
    private ShowTips showTips;
    public interface ShowTips{
        void showTips();
    }
    public void setShowTipsListener(ShowTips listener){
        this.showTips = listener;
    }
}
