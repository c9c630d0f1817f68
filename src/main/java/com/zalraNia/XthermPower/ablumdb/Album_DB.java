/*
 * Shows the database-backed album as a three-column grid. initData clears Glide's caches and looks
 * up the views. It then fills mList from picturesMsgBeanDao as date headers, each followed by that
 * date's photos, and hands the list to PhotoAdapter. Tapping an image opens ShowPhoto with request
 * 1001, while tapping a video opens an external player. Tapping a check mark toggles the entry and
 * keeps mCheckList in step, and the share and delete buttons act on mCheckList. A result of 1 for
 * request 1001 reloads everything from the database.
 */
package com.zalraNia.XthermPower.ablumdb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.zalraNia.XthermPower.adapter.AlbumAdapter;
import com.zalraNia.XthermPower.bean.AlbumData;
import com.zalraNia.XthermPower.custom.CustomDialog;
import com.zalraNia.XthermPower.tools.GridItemDecoration;
import com.zalraNia.XthermPower.tools.QuerySqlTable;
import com.zalraNia.XthermPower.tools.Tools;
import com.zalraNia.XthermPower.ui.Album;
import com.zalraNia.XthermPower.ui.GridSpacingItemDecoration;
import com.zalraNia.XthermPower.ui.ShowPhoto;
import com.serenegiant.MyApp;
import com.serenegiant.greendao.db.DaoSession;
import com.serenegiant.greendao.db.PicturesFolderBeanDao;
import com.serenegiant.greendao.db.PicturesMsgBeanDao;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.ui.PictureUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.priroria.basemode.mvp.BaseActivity;

/**
 * 使用sql的相册
 */
public class Album_DB extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "Album";
    private TextView title_content;
    private ImageView title_back;
    private TextView title_right;
    private GridItemDecoration itemDecoration;
    private PhotoAdapter mAdapter;
    private List<PhotoBean> mList;
    private Dialog mWeiboDialog;
    private String TAG = "Album";
    private AlbumAdapter albumAdapter;
    private List<AlbumData> list;
    private RecyclerView photoList;
    /**
     * Selection list for the AlbumData path in initImgData, matched by image URL; the share and
     * delete buttons read mCheckList instead.
     */
    private List<AlbumData> checkList = new ArrayList<>();
    /**
     * Selected PhotoBean entries in the order they were ticked; a deselect removes the entry by
     * path.
     */
    private List<PhotoBean> mCheckList = new ArrayList<>();
    private RecyclerView ZDNameMsg;
    /**
     * Static so it can be reached from outside the instance; it is set in initData and read by the
     * share branch to build Uris.
     */
    public static Context context;
    //数据库
    DaoSession daoSession = MyApp.getDaoSession();
    PicturesFolderBeanDao picturesFolderBeanDao;
    private QuerySqlTable querySqlTable = new QuerySqlTable();
    /**
     * Assigned here from the shared DaoSession and again in initData.
     */
    PicturesMsgBeanDao picturesMsgBeanDao = daoSession.getPicturesMsgBeanDao();
    /**
     * Rows for AblumDBAdapter, filled only by initImgData.
     */
    List<PicturesMsgData> siteMsglist = new ArrayList<>();
    AblumDBAdapter ablumDBAdapter;
    private RelativeLayout bottom_share;
    private RelativeLayout button_delete;
    private int tab = 0;


    @Override
    protected Intent mainIntent(Context context) {
        return null;
    }

    @Override
    protected Object getPresenter() {
        return null;
    }

    @Override
    protected int initView() {
        return R.layout.activity_album;
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever MatisseActivity.Check.isFastClick() reports false, so only clicks
        // it accepts reach the switch.
        if (!MatisseActivity.Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.bottom_share:
                if (mCheckList.size() != 0){
                    // ACTION_SEND_MULTIPLE carries all selected files in one intent through
                    // EXTRA_STREAM.
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                    ArrayList<Uri> uris = new ArrayList<>();
                    // Set to 1 as soon as any selected path ends in ".mp4". The loop then stops
                    // and nothing is shared, so picking two images and one video shares none of
                    // them.
                    int videoPdNo = 0;
                    for (PhotoBean bean:mCheckList){
                        Log.e("Wx357951",bean.getPhotoUrlAndName()+"-------------");
                        if (bean.getPhotoUrlAndName().endsWith(".mp4")){
                            Toast.makeText(this,"仅支持图片分享", Toast.LENGTH_LONG).show();
                            videoPdNo = 1;
                            break;
                        }else {
                            // Brands containing "Huawei" or "HUAWEI" get their Uri from
                            // Album.getImagePathFromURI. Other devices get a FileProvider Uri
                            // under the authority packageName + ".fileProvider", which must match
                            // the provider declared for the app.
                            if (Build.BRAND.contains("Huawei") || Build.BRAND.contains("HUAWEI")) {
                                Uri urlData = Album.getImagePathFromURI(context, bean.getPhotoUrlAndName());
                                uris.add(urlData);
                            } else {
                                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileProvider", new File(bean.getPhotoUrlAndName()));
                                uris.add(uri);
                            }
                        }
                    }

                    if (videoPdNo == 0){
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.setType("image/*");
                        // A chooser lets the user pick the target app, titled with the dPhoto
                        // string.
                        Intent chooser = Intent.createChooser(intent,getResources().getString(R.string.dPhoto));
                        startActivity(chooser);
                    }
                }else {
                    // Nothing is selected, so the share intent is never built.
                    Toast.makeText(this,R.string.noPhoto,Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.button_delete:
                if (mCheckList.size() == 0){
                    showToast("没有选择任何图片/视频");
                }else {
                    // Deletion happens only after the user confirms in the dialog's positive
                    // button.
                    final CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("确认删除此图片/视频?")
                            .setTitle(getResources().getString(R.string.dig_tips))
                            .setSingle(false)
                            .setNoNext(false)
                            .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {

                                    // For each selected entry, the file is deleted first and then
                                    // its database row. The PicturesMsgBean is rebuilt from the
                                    // PhotoBean fields so that deleteUpdate receives the same id
                                    // and column values that getMainTableData read.
                                    for (PhotoBean bean:mCheckList){
                                        PictureUtil.deleteImage(new File(bean.getPhotoUrlAndName()).getPath(),Album_DB.this,0);

                                        //删除MAIN表数据
                                        PicturesMsgBean _dbList = new PicturesMsgBean();
                                        _dbList.setId(bean.getId());
                                        _dbList.setStr1(bean.getStr1());
                                        _dbList.setStr2(bean.getStr2());
                                        _dbList.setStr3(bean.getStr3());
                                        _dbList.setStr4(bean.getStr4());
                                        _dbList.setStr5(bean.getStr5());
                                        _dbList.setPhotoFolderTab(bean.getPhotoFolderTab());
                                        _dbList.setPhotoFolderUrl(bean.getPhotoUrlAndName());
                                        _dbList.setPhotoFolderName(bean.getFolderName());
                                        _dbList.setVideoDate(bean.getVideoDate());
                                        _dbList.setVodeoTime(bean.getVideoTime());
                                        querySqlTable.deleteUpdate(_dbList,picturesMsgBeanDao);
                                    }
                                    // Walks backwards so that removing index j does not shift the
                                    // indices still to be visited. Entries go when getCheck() is
                                    // true, which matches mCheckList because both are toggled
                                    // together in itemOnClick. Date headers are never checked and
                                    // so stay, even when all their photos are gone.
                                    for (int j = mList.size() - 1; j >= 0; j--) {
                                        if (mList.get(j).getCheck()){
                                            mList.remove(j);
                                        }
                                    }
                                    Tools.showTSnack(Album_DB.this, "删除成功", 0);
                                    // The adapter is notified after mList shrinks. mCheckList is
                                    // then emptied, so a second delete finds nothing selected.
                                    mAdapter.notifyDataSetChanged();
                                    mCheckList.clear();

                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    Toast.makeText(Album_DB.this, "点击了取消", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCheckNext(Boolean isCheckednext) {

                                }
                            })
                            .show();
                }
                break;

            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Must run before any share, because the share branch builds Uris from this static field.
        context = this;
        // Glide's clearDiskCache must not run on the main thread, so it gets its own thread;
        // clearMemory must run on the main thread, so it stays here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(Album_DB.this).clearDiskCache();
            }
        }).start();

        Glide.get(this).clearMemory();

        // Gaps of 3 horizontally and 5 vertically in white, with the last row included;
        // showPhotosMsg attaches this decoration.
        itemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(3)
                .setVerticalSpan(5)
                .setColorResource(R.color.white)
                .setShowLastLine(true)
                .build();

        // Must come before showPhotosMsg, because photoList and the buttons are looked up here.
        initId();


        //数据库初始化
        picturesFolderBeanDao = daoSession.getPicturesFolderBeanDao();
        picturesMsgBeanDao = daoSession.getPicturesMsgBeanDao();

        // A fresh list is needed before getMainTableData appends to it; mAdapter is created empty
        // and receives the list in showPhotosMsg.
        mList = new ArrayList<>();
        mAdapter = new PhotoAdapter();

        //从数据库获取数据
        getMainTableData();
        showPhotosMsg();

    }

    /**
     * Connects mList to the grid. It runs from initData and again after a reload in
     * onActivityResult, so the decoration is added only when none is attached yet; otherwise the
     * spacing would stack on each reload.
     */
    private void showPhotosMsg() {
        // The GridLayoutManager must be set before setAdapter, because PhotoAdapter installs its
        // full-width header span in onAttachedToRecyclerView only when a GridLayoutManager is
        // already present.
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        if (photoList.getItemDecorationCount() == 0) {
            //添加分割线
            photoList.addItemDecoration(itemDecoration);
        }
        photoList.setAdapter(mAdapter);
        // The decoration reads the same list as the adapter, also after a reload.
        itemDecoration.setItemData(mList);
        mAdapter.setData(mList, this);
        // PhotoAdapter calls onClick from the image and itemOnClick from the check mark, both with
        // the bound position.
        mAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, PhotoBean item) {
                // Videos go to an external player. Still images go to ShowPhoto, which can report
                // back with result code 1 to trigger a reload.
                if (Album.checkIsVideoFile(item.getPhotoUrlAndName())) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(item.getPhotoUrlAndName());
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //设置标记
                        Uri uri = FileProvider.getUriForFile(Album_DB.this, "com.zalraNia.XthermPower.fileProvider", file);
                        intent.setDataAndType(uri, "video/*");
                    } else {
                        Uri uri = Uri.fromFile(file);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(uri, "video/*");
                    }
                    startActivity(intent);
                } else {
                    // The position is recorded before ShowPhoto opens; the mList entry itself
                    // travels as a Serializable extra under "imageMsg".
                    imgPosition = position;
                    startActivityForResult(
                            new Intent(Album_DB.this, ShowPhoto.class)
                                    .putExtra("imageMsg", (Serializable) mList.get(position)), 1001);
                }

            }

            @Override
            public void itemOnClick(int position, PhotoBean item) {
                // Flips the check flag of the entry at position, so check ends as 1 if it became
                // selected and 0 if it was cleared. For example, tapping a checked photo sets it
                // false, and then the first mCheckList entry with the same path is removed.
                int check = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        if (mList.get(i).getCheck()) {
                            mList.get(i).setCheck(false);
                            check = 0;
                        } else {
                            mList.get(i).setCheck(true);
                            check = 1;
                        }
                    }
                }
                mAdapter.notifyItemChanged(position);
                if (check == 1) {
                    mCheckList.add(item);
                } else {
                    for (int i = 0; i < mCheckList.size(); i++) {
                        if (mCheckList.get(i).getPhotoUrlAndName().equals(item.getPhotoUrlAndName())) {
                            mCheckList.remove(i);
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取主数据库所有数据
     */
    private void getMainTableData() {
        //去重获取所有日期
        List<String> _allDate = querySqlTable.queryDatePMsg(picturesMsgBeanDao);

        Log.e("Wx8888", "获取的日期数据============" + new Gson().toJson(_allDate));
        // With null or no dates, mList is left as it was, which is empty on the first load, and
        // the grid shows nothing.
        if (_allDate == null || _allDate.size() == 0) {
            return;
        } else {
            // Builds mList as one flat sequence: a header entry for each distinct date, followed
            // by that date's rows. For example, two dates with 3 and 2 rows give 7 entries:
            // header, 3 photos, header, 2 photos.
            for (int i = 0; i < _allDate.size(); i++) {
                //获取日期
                PhotoBean photoBean = new PhotoBean();
                // The header reuses the path field to hold the date text; tab 0 makes PhotoAdapter
                // draw it as a full-width DateHolder.
                photoBean.setPhotoUrlAndName(_allDate.get(i));
                photoBean.setTab(0L);
                mList.add(photoBean);
                //根据日期查询图片
                List<PicturesMsgBean> list = querySqlTable.queryPMsg(_allDate.get(i), picturesMsgBeanDao);
                Log.e("Wx8888", "获取的图片数据============" + new Gson().toJson(list));
                // A date with no rows still keeps its header.
                if (list == null || list.size() == 0) {
                    continue;
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        // Copies every column that the delete branch needs, so it can rebuild the
                        // same row for deleteUpdate.
                        PhotoBean _photoBean = new PhotoBean();
                        //存储文件夹名字和图片地址等数据
                        _photoBean.setFolderName(list.get(j).getPhotoFolderName());
                        _photoBean.setPhotoUrlAndName(list.get(j).getPhotoFolderUrl());
                        _photoBean.setVideoTime(list.get(j).getVodeoTime());
                        _photoBean.setVideoDate(list.get(j).getVideoDate());
                        _photoBean.setId(list.get(j).getId());
                        _photoBean.setStr1(list.get(j).getStr1());
                        _photoBean.setStr2(list.get(j).getStr2());
                        _photoBean.setStr3(list.get(j).getStr3());
                        _photoBean.setStr4(list.get(j).getStr4());
                        _photoBean.setStr5(list.get(j).getStr5());
                        // Tab 1 marks a photo cell in PhotoAdapter.getItemViewType.
                        _photoBean.setTab(1L);

                        mList.add(_photoBean);
                    }
                }
            }
        }
    }


    /**
     * Index of the last entry opened in ShowPhoto; it is set just before request 1001 starts.
     */
    private int imgPosition = 0;

    /**
     * Loads the rows that queryPMsg returns for the argument "0" into siteMsglist, then shows them
     * through AblumDBAdapter with a GridSpacingItemDecoration in three columns.
     */
    private void initImgData() {
        ArrayList<PicturesMsgBean> list = (ArrayList<PicturesMsgBean>) querySqlTable.queryPMsg("0", picturesMsgBeanDao);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            PicturesMsgData site = new PicturesMsgData();
            site.setImgUrl(list.get(j).getPhotoFolderUrl());
            site.setVideoTime(list.get(j).getVodeoTime());
            siteMsglist.add(site);
        }

        ablumDBAdapter = new AblumDBAdapter(this, siteMsglist, R.layout.item_album);
        //recyclerView为视图控件
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        photoList.setAdapter(ablumDBAdapter);
        albumAdapter.notifyDataSetChanged();
        mWeiboDialog.dismiss();

        // This listener works on the list and checkList fields and AlbumData items, kept apart
        // from mList and mCheckList.
        albumAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, AlbumData item) {
                // Same toggle as in showPhotosMsg, but checkList entries are matched by getImgUrl.
                int check = 0;
                for (int i = 0; i < Album_DB.this.list.size(); i++) {
                    if (i == position) {
                        if (Album_DB.this.list.get(i).getCheck()) {
                            Album_DB.this.list.get(i).setCheck(false);
                            check = 0;
                        } else {
                            Album_DB.this.list.get(i).setCheck(true);
                            check = 1;
                        }
                    }
                }
                albumAdapter.notifyItemChanged(position);
                if (check == 1) {
                    checkList.add(item);
                } else {
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getImgUrl().equals(item.getImgUrl())) {
                            checkList.remove(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void itemOnClick(int position, AlbumData item) {
                // Always uses a FileProvider content Uri with read permission, whatever the API
                // level.
                if (Album.checkIsVideoFile(item.getImgUrl())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(Album_DB.this, "com.zalraNia.XthermPower.fileProvider", new File(item.getImgUrl())), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    startActivityForResult(
                            new Intent(Album_DB.this, ShowPhoto.class)
                                    .putExtra("imageMsg", item), 1001);
                }
            }
        });
    }

    /**
     * Looks up the title bar, grid and bottom buttons, and makes this activity the click handler
     * for back, share and delete; the right-hand title text is hidden.
     */
    private void initId() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(Album_DB.this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.IrPhoto);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        photoList = (RecyclerView) findViewById(R.id.photoList);
        bottom_share = (RelativeLayout) findViewById(R.id.bottom_share);
        bottom_share.setOnClickListener(this);
        button_delete = (RelativeLayout) findViewById(R.id.button_delete);
        button_delete.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 answered with result code 1 reloads the grid. mList is replaced and
        // mCheckList cleared before getMainTableData refills the list from the database, so every
        // check mark is reset. showPhotosMsg then hands the new list to both the adapter and the
        // decoration. Any other result leaves the grid as it is.
        if (requestCode == 1001 && resultCode == 1) {
            mList = new ArrayList<>();
            mCheckList.clear();
            getMainTableData();

            showPhotosMsg();
        }

    }
}
