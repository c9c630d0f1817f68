/*
 * Wraps greenDAO access to the report, picture and site tables. Each method receives the DAO it
 * uses, so the class keeps no state. Five methods build queries through the DAO query builder and
 * return entity lists, and two methods write or delete single entities. The three distinct-value
 * lookups run raw SQL on the DAO's database, copy the first column of each row into a string list
 * and close the cursor in a finally block.
 */
package com.zalraNia.XthermPower.tools;

import android.database.Cursor;

import com.zalraNia.XthermPower.ablumdb.model.PicturesFolderBean;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.serenegiant.greendao.db.PicturesFolderBeanDao;
import com.serenegiant.greendao.db.PicturesMsgBeanDao;
import com.serenegiant.greendao.db.PreprocessingReportBeanDao;
import com.serenegiant.greendao.db.SiteInfoBeanDao;
import com.serenegiant.greendao.model.PreprocessingReportBean;

import java.util.ArrayList;
import java.util.List;

public class QuerySqlTable {
    /**
     * Returns every report whose PhotoName equals name exactly, or an empty list when none match.
     */
    public List<PreprocessingReportBean> queryByName(String name, PreprocessingReportBeanDao dictDao){
        return dictDao.queryBuilder()
                .where(PreprocessingReportBeanDao.Properties.PhotoName.eq(name))
                .build()
                .list();
    }

    public List<PreprocessingReportBean> queryAll(PreprocessingReportBeanDao dictDao) {
        return dictDao.queryBuilder()
                .build()
                .list();
    }

    /**
     * Keeps messages whose VideoDate equals tab, with the highest Id first through the descending
     * order.
     */
    public List<PicturesMsgBean> queryPMsg(String tab, PicturesMsgBeanDao dictDao) {
            return dictDao.queryBuilder()
                    .where(PicturesMsgBeanDao.Properties.VideoDate.eq(tab))
                    .orderDesc(PicturesMsgBeanDao.Properties.Id)
                    .build()
                    .list();
    }

    /**
     * Despite the name, this writes: insertOrReplace adds a new row or overwrites the row with the
     * same primary key.
     */
    public void queryUpdate(PicturesMsgBean picturesMsgBean, PicturesMsgBeanDao dictDao) {
        dictDao.insertOrReplace(picturesMsgBean);
    }

    public void deleteUpdate(PicturesMsgBean picturesMsgBean, PicturesMsgBeanDao dictDao) {
        dictDao.delete(picturesMsgBean);
    }

    /**
     * Overload keyed by folder id that returns messages whose PhotoFolderTab equals pId, with no
     * ordering applied.
     */
    public List<PicturesMsgBean> queryPMsg(long pId, PicturesMsgBeanDao dictDao) {
        return dictDao.queryBuilder()
                .where(PicturesMsgBeanDao.Properties.PhotoFolderTab.eq(pId))
                .build()
                .list();
    }

    public List<PicturesFolderBean> queryPFAll(PicturesFolderBeanDao dictDao) {
        return dictDao.queryBuilder()
                .build()
                .list()
                ;
    }

    /**
     * Lists each VideoDate value once, in descending order. The column is compared as text
     * elsewhere, so the order is string order.
     */
    public ArrayList<String> queryDatePMsg(PicturesMsgBeanDao dictDao) {
        String sql="SELECT DISTINCT " + PicturesMsgBeanDao.Properties.VideoDate.columnName+ " FROM T_Pictures_Msg ORDER BY "+PicturesMsgBeanDao.Properties.VideoDate.columnName+" DESC";
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor=null;
        try {
            cursor = dictDao.getDatabase().rawQuery(sql,new String []{});
            // moveToFirst is false on an empty result, so no rows yields an empty list rather than
            // an error.
            if (cursor!=null&& cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor!=null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns distinct site names. Unlike the other two raw queries, which let exceptions
     * propagate, this one swallows any exception and returns what was read.
     */
    public ArrayList<String> queryDistinctAll(SiteInfoBeanDao siteInfoBeanDao) {
        String sql="SELECT DISTINCT " + SiteInfoBeanDao.Properties.SiteName.columnName+ " FROM T_Site_Info";
        ArrayList<String> customerList = new ArrayList<String>();
        try {
            Cursor cursor = siteInfoBeanDao.getDatabase().rawQuery(sql,new String []{});
            try {
                if (cursor!=null && cursor.moveToFirst()) {
                    do {
                        customerList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor!=null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // 查询失败时返回已取得的结果
        }
        return customerList;
    }

    /**
     * Returns the distinct cabinet names recorded for one site. columName carries the site name
     * value, not a column name.
     */
    public ArrayList<String> queryChildNodeAll(SiteInfoBeanDao siteInfoBeanDao, String columName) {
        String sql="SELECT DISTINCT " + SiteInfoBeanDao.Properties.ElectricCabinetName.columnName + " FROM T_Site_Info WHERE "+SiteInfoBeanDao.Properties.SiteName.columnName+"= ?";
        ArrayList<String> customerList = new ArrayList<String>();
        // The site name is bound to the ? placeholder rather than concatenated into the SQL.
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        Cursor cursor =siteInfoBeanDao. getDatabase().rawQuery(sql,new String []{String.valueOf(columName)});
        try {
            if (cursor!=null && cursor.moveToFirst()) {
                do {
                    customerList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor!=null) {
                cursor.close();
            }
        }
        return customerList;
    }
}
