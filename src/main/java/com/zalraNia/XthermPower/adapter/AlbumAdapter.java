/*
 * Binds AlbumData items to album grid rows through SuperAdapter. For each row it loads the image
 * url with Glide, shows a check or no-check icon from the item's flag and shows the duration text.
 * It then forwards two kinds of click to one optional listener: a tap on the whole row goes to
 * itemOnClick, and a tap on the check area goes to onClick.
 */
package com.zalraNia.XthermPower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.AlbumData;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AlbumAdapter extends SuperAdapter<AlbumData> {
    private android.content.Context mContext;

    public AlbumAdapter(Context context, List<AlbumData> items, int layoutResId) {
        super(context, items, layoutResId);
        mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final AlbumData item) {
        // Glide loads into the view through mContext, so the image request follows the lifecycle
        // of the context given to the constructor.
        ImageView imageView = holder.findViewById(R.id.large_image);
        Glide.with(mContext)
                .load(item.getImgUrl()).into(imageView);
        // The icon depends only on the item's flag. A view reused from another row therefore
        // always gets the icon for its current item.
        if(item.getCheck())
        holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_sure));
        else
            holder.setImageDrawable(R.id.isCheck, mContext.getResources().getDrawable(R.mipmap.right_no));
        holder.setText(R.id.videoDuration, item.getDuration());
        // A new listener is attached on every bind, capturing this bind's layoutPosition and item.
        // A click reports the position the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setOnItemClickListener is called are ignored rather than failing.
                if (listener != null) {
                    listener.itemOnClick(layoutPosition, item);
                }
            }
        });
        // The check area calls onClick, not itemOnClick, so the listener can tell a selection
        // toggle apart from opening the item.
        holder.findViewById(R.id.isCheckF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(layoutPosition, item);
                }
            }
        });

    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int pos, AlbumData albumData);

        void itemOnClick(int pos, AlbumData albumData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
