/*
 * Fills one table row per TemperatureResult from FileNormalEditImageView. Each row shows the label
 * and the maximum, minimum and average temperatures, each formatted to one decimal place.
 */
package com.zalraNia.XthermPower.adapter;

import android.content.Context;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ui.FileNormalEditImageView;

import java.text.DecimalFormat;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FileAnalysisPicAdapter  extends SuperAdapter<FileNormalEditImageView.TemperatureResult> {

    public FileAnalysisPicAdapter(Context context, List<FileNormalEditImageView.TemperatureResult> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * Gives at least one integer digit and one decimal, so 25 shows as "25.0" and 125.34 as
     * "125.3".
     */
    DecimalFormat fnum  = new DecimalFormat("##0.0");
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FileNormalEditImageView.TemperatureResult item) {
        holder.setText(R.id.tabName,item.getLable());
        holder.setText(R.id.tabzg,fnum.format(item.getMaxTemperature()));
        holder.setText(R.id.tabzd,fnum.format(item.getMinTemperature()));
        holder.setText(R.id.tabpj,fnum.format(item.getAverageTemperature()));
    }
}
