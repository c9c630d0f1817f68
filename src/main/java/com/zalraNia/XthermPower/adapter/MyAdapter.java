/*
 * Backs a ListView of report files from a FileData list using the classic BaseAdapter pattern.
 * getView inflates a row only when no recycled view is given, and caches the row's widgets in a
 * ViewHolder stored as the view's tag. It then fills in time, name and size and picks a PDF or
 * Word icon from the file name's extension. The item id is simply the position.
 */
package com.zalraNia.XthermPower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.FileData;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    private List<FileData> mDatas = null;
    private Context mContext = null;

    /**
     * MyAdapter构造函数
     *
     * @param list 存贮数据的List
     */
    public MyAdapter(Context context, List<FileData> list) {
        // The list is stored as the same object the caller passed, not a copy. Changes to it show
        // in the list once the ListView is refreshed.
        mDatas = list;
        mContext = context;
    }


    /**
     * 获取列表项的个数
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * 获取列表项的数据
     */
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 获取列表项的id
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    /**
     * 自定义控件集合
     */
    public final class ViewHolder {
        public ImageView img;

        public TextView time;
        public TextView name;
        public TextView size;
    }

    /**
     * 获取列表项的视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row. The row is inflated once and its
        // views are looked up once, then kept in the holder so reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            //获取列表项布局文件的视图
            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_center_item, null);

            //获取控件对象
            holder.img = (ImageView) convertView.findViewById(R.id.message_center_item_iv);
            holder.time = (TextView) convertView.findViewById(R.id.filetime);
            holder.name = (TextView) convertView.findViewById(R.id.filename);
            holder.size = (TextView) convertView.findViewById(R.id.filesize);

            //设置控件集到convertView
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Takes the text after the last dot as the extension. report.pdf and my.report.pdf both
        // give pdf. A name with no dot gives an empty extension and shows the word icon.
        String[] str = mDatas.get(position).getFileName().split("\\.");
        String s= str.length > 1 ? str[str.length - 1] : "";
        // The comparison is case-sensitive. "Report.PDF" gives "PDF" and shows the Word icon, and
        // every other extension does too.
        if(s.equals("pdf")){
            holder.img.setImageResource(R.mipmap.pdf);

        }else{
            holder.img.setImageResource(R.mipmap.word);
        }
        //设置控件的数据
        holder.time.setText(mDatas.get(position).getFileTime());
        holder.name.setText(mDatas.get(position).getFileName());
        holder.size.setText(mDatas.get(position).getFileSize());


        return convertView;
    }

}
