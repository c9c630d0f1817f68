/*
 * Lets the user pick a report template from a two-column grid and a report format from the header,
 * then hands the choice back to the calling screen. initAdapter builds the template list from the
 * parallel arrays and installs a click listener that keeps at most one item checked and tracks its
 * index in isCheckID. Tapping the header flips reportFormat between 1 and 2, clears the current
 * check and passes the format to the adapter. The confirm button either asks whether to leave when
 * nothing is picked or finishes with the template index and format as extras. On a first visit a
 * tips dialog is shown until the user ticks its "don't show again" box.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.adapter.CheckTemplateAdapter;
import com.zalraNia.XthermPower.bean.Template;
import com.zalraNia.XthermPower.custom.CustomDialog;
import com.zalraNia.XthermPower.custom.CustomHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板选择界面
 */
public class CheckTemplate extends AppCompatActivity implements View.OnClickListener, CheckTemplateAdapter.ShowTips {
    private ImageView title_back;
    private TextView title_content;
    private TextView title_right;
    private RecyclerView message;
    private CheckTemplateAdapter actMain;
    private TextView bt_sure;
    private Button button_back;
    private List<Template> list;
    private TextView errorTips;
    //图片和名字
    private String[] shwoTextPage = new String[]{"word"};
    private int[] shwoImgPage = new int[]{R.mipmap.str4};
    /**
     * The values are copied unchanged into each Template's PDF and Word support fields.
     */
    private int[] suppourtPDF = new int[]{0};
    private int[] suppourtWWORD = new int[]{1};
    /**
     * Index of the checked template, or -1 when none is checked; onClick for the confirm button
     * branches on this value.
     */
    private int isCheckID = -1;
    private CustomHeader customHeader;
    /**
     * Mirrors the "don't show again" checkbox in the first-visit dialog and is read only when its
     * positive button is pressed.
     */
    private Boolean isCheckNext=false;
    /**
     * Current report format, 1 or 2, starting at 2; it is given to the adapter and returned to the
     * caller as ReportFormat.
     */
    private int reportFormat=2;
    private SharedPreferences sharedPreferences;
    /**
     * Position of the item clicked most recently; it stays 0 until a click happens.
     */
    private int checkPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_template);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.Tempreature_report);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText("确认");
        title_right.setVisibility(View.VISIBLE);
        message = (RecyclerView) findViewById(R.id.message);
        // initAdapter must run before the next line, because actMain is created inside it.
        initAdapter();
        actMain.setShowTipsListener(this);
        //此处是切换报告的格式的按钮
        customHeader = (CustomHeader) findViewById(R.id.yeMei);
        customHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-way toggle: formatName 1 becomes 2, and any other value, 2 included, becomes
                // 1. reportFormat is kept equal to the header's value.
                if (customHeader.formatName==1){
                    //改成2
                    customHeader.formatName=2;
                    reportFormat=2;
                }else {
                    //改成1
                    customHeader.formatName=1;
                    reportFormat=1;
                }
                // Forces the header to redraw so it shows the new format.
                view.invalidate();
                if (actMain!=null){
                    // The click listener only ever leaves the last-clicked item checked, so
                    // clearing that item leaves the grid with nothing marked under the new format.
                    list.get(checkPostion).setCheck(false);
                    Log.i("wx555",new Gson().toJson(list));
                    actMain.setFilName(reportFormat);
                    actMain.notifyDataSetChanged();
                }else {
                    Toast.makeText(CheckTemplate.this,"actMain为null",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Runs after the views are set up, so the tips dialog appears over the finished screen.
        checkISFirst();
    }

    private void checkISFirst() {//检查是不是第一次，如果是,增加一个提醒框
        // Key absent means 0, which shows the dialog. The positive button stores 1, and only when
        // the checkbox was ticked, so dismissing through the negative button shows the dialog
        // again next time.
        sharedPreferences = getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        int isFirst = sharedPreferences.getInt("isFirstCheckReport", 0);
        if (isFirst==0){
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getResources().getString(R.string.tips_msg))
                    .setTitle(getResources().getString(R.string.dig_tips))
                    .setSingle(true)//设置是否单按钮（true为单按钮）
                    .setNoNext(true)//设置是否使用下一次按钮（true为显示）
                    .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (isCheckNext){
                                //选中了下一次不再提示
                                sharedPreferences.edit().putInt("isFirstCheckReport", 1).commit();
                            }
                                dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCheckNext(Boolean isNoNext) {
                            isCheckNext=isNoNext;
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                //未选中模板
                if (isCheckID ==-1) {
                    final CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage(getResources().getString(R.string.sure_out))
                            .setTitle(getResources().getString(R.string.dig_tips))
                            .setSingle(false)//设置是否单按钮（true为单按钮）
                            .setNoNext(false)//设置是否使用下一次按钮（true为显示）
                            .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    Toast.makeText(CheckTemplate.this, "点击了取消", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCheckNext(Boolean isNoNext) {
                                    Log.i("wx888", isNoNext + "=========");
                                }
                            }).show();
                } else {
                    switch (isCheckID){
                        // Position 3 is rejected with a toast and the screen stays open.
                        case 3:
                            Toast.makeText(CheckTemplate.this, "该类型暂未开放" , Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Intent intent = new Intent();
                            intent.putExtra("ModeCode", isCheckID );
                            intent.putExtra("ReportFormat",reportFormat);
                            // Result code 1 carries the checked position as ModeCode and the
                            // current format as ReportFormat.
                            setResult(1, intent);
                            finish();
                            break;
                    }
                }
                break;
        }
    }

    private void initAdapter() {

        list = new ArrayList<Template>();
        for (int i = 0; i < shwoTextPage.length; i++) {
            Template template = new Template();
            template.setName(shwoTextPage[i]);
            template.setImg(shwoImgPage[i]);
            template.setSupportPDF(suppourtPDF[i]);
            template.setSupportWORD(suppourtWWORD[i]);
            list.add(template);
        }
        // Seeds the adapter with the starting format, 2. Later changes reach it through
        // setFilName.
        int flag = reportFormat;
        actMain = new CheckTemplateAdapter(this, list, R.layout.item_load_down,flag);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        message.setLayoutManager(staggeredGridLayoutManager);
        message.setAdapter(actMain);
        actMain.setOnItemClickListener(new CheckTemplateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, Template item) {
                // Toggles the clicked item and unchecks all the others. For example, if item 0 is
                // checked and is clicked again, it becomes unchecked, flag stays false and
                // isCheckID returns to -1.
                Boolean flag=false;
                for (int i = 0; i <list.size() ; i++) {
                    if (i==position){
                        checkPostion = i;
                        if (list.get(i).getCheck()){
                            list.get(i).setCheck(false);
                            flag=false;
                        }else {
                            list.get(i).setCheck(true);
                            flag=true;

                        }
                    }else {
                        list.get(i).setCheck(false);
                    }
                }
                actMain.notifyDataSetChanged();
                if (flag){
                    isCheckID = position;
                }else {
                    isCheckID =-1;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Keeps the screen in portrait unless landscape has been requested explicitly.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void showTips() {
        Toast.makeText(CheckTemplate.this, "此模板不支持当前选择的格式类型", Toast.LENGTH_LONG).show();
    }
}
