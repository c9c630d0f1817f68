/*
 * Turns a flat list of PhotoBean into two kinds of RecyclerView rows: entries with tab 0 become
 * full-width date headers, and all others become photo cells. Photo cells load their image through
 * Glide, show a duration label only for a non-empty video time, and show a checked or unchecked
 * mark. Image taps go to listener.onClick and mark taps to listener.itemOnClick. setData must run
 * before the first layout, since it supplies both the list and the Glide context.
 */
package com.zalraNia.XthermPower.ablumdb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalraNia.XthermPower.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder and the span
     * lookup.
     */
    private static final int DATE = 0;
    private static final int PHOTO = 1;
    /**
     * Holds the caller's list itself, as setData assigns it. Album_DB edits that same list and
     * then calls notify.
     */
    private List<PhotoBean> mList;
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DATE inflates the header layout; every other type inflates a photo cell.
        if (viewType == DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ats_date_item, parent, false);
            DateHolder dateHolder = new DateHolder(view);
            return dateHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ats_photo_item, parent, false);
            PhotoHolder photoHolder = new PhotoHolder(view);
            return photoHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).textView.setText(mList.get(holder.getAdapterPosition()).getPhotoUrlAndName());
        } else if (holder instanceof PhotoHolder) {
            // An empty video time hides the label so a recycled cell does not keep an old
            // duration. getVideoTime must not return null here.
            if (!mList.get(holder.getAdapterPosition()).getVideoTime().equals("")){
                ((PhotoHolder) holder).videoTime.setVisibility(View.VISIBLE);
                ((PhotoHolder) holder).videoTime.setText(mList.get(holder.getAdapterPosition()).getVideoTime());
            } else {
                ((PhotoHolder) holder).videoTime.setVisibility(View.GONE);
            }
            if (mList.get(holder.getAdapterPosition()).getCheck()){
                ((PhotoHolder) holder).isCheck.setImageResource(R.mipmap.right_sure);
            }else {
                ((PhotoHolder) holder).isCheck.setImageResource(R.mipmap.right_no);
            }
            // Loads the file path with Glide, using the context passed to setData.
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(mList.get(holder.getAdapterPosition()).getPhotoUrlAndName());
            builder.into(((PhotoHolder) holder).imageView);

            ((PhotoHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position,mList.get(position));
                }
            });

            ((PhotoHolder) holder).isCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   listener.itemOnClick(position,mList.get(position));
                }
            });
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(int position, PhotoBean item);
        void itemOnClick(int position, PhotoBean item);
    }

    @Override
    public int getItemCount() {
        // mList is only set by setData, so setData must run before the RecyclerView asks for the
        // count.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tab 0 means a date header; any other tab value means a photo cell.
        if (mList.get(position).getTab() == 0){
            return DATE;
        }else {
            return PHOTO;
        }
    }

    /**
     * Stores the list by reference, along with the context Glide uses, and redraws every row.
     */
    public void setData(List<PhotoBean> list, Context context) {
        mList = list;
        mContext = context;
        notifyDataSetChanged();
    }

    class DateHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DateHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.date);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the picture view and the check mark view, which has its own click listener.
         */
        ImageView imageView,isCheck;
        TextView videoTime;

        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            videoTime =  itemView.findViewById(R.id.videoDuration);
            isCheck = itemView.findViewById(R.id.isCheck);
        }
    }


    /**
     * Gives headers the whole row: with three columns, a DATE entry takes span 3 and each photo
     * takes span 1, so every date starts a new row. The lookup is installed only when the layout
     * manager is already a GridLayoutManager at attach time.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == DATE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
