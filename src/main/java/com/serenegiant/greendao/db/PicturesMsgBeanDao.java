/*
 * Maps PicturesMsgBean objects to rows of the T_Pictures_Msg SQLite table and back, using
 * greenDAO's AbstractDao with a Long key. createTable and dropTable build and remove the
 * eleven-column schema. The bindValues pair writes an entity into an insert or update statement,
 * and readKey and the readEntity pair read one back from a cursor. Unlike the folder table,
 * PHOTO_FOLDER_NAME has no UNIQUE constraint here, so any number of rows may share a folder name.
 * Every mapping depends on one column order: Properties ordinal, CREATE TABLE position, cursor
 * offset and bind index minus one must match.
 */
package com.serenegiant.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_Pictures_Msg".
*/
public class PicturesMsgBeanDao extends AbstractDao<PicturesMsgBean, Long> {

    /**
     * createTable and dropTable spell this name as a literal instead of referring to the constant,
     * so all three must be kept identical.
     */
    public static final String TABLENAME = "T_Pictures_Msg";

    /**
     * Properties of entity PicturesMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; every later ordinal equals the column's cursor offset, and
         * the bind index used in bindValues is that ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property PhotoFolderName = new Property(1, String.class, "photoFolderName", false, "PHOTO_FOLDER_NAME");
        public final static Property PhotoFolderUrl = new Property(2, String.class, "photoFolderUrl", false, "PHOTO_FOLDER_URL");
        public final static Property PhotoFolderTab = new Property(3, String.class, "photoFolderTab", false, "PHOTO_FOLDER_TAB");
        /**
         * The property name and column name are spelled VODEO_TIME; queries must use this exact
         * column name, and the getter and setter use the same spelling.
         */
        public final static Property VodeoTime = new Property(4, String.class, "vodeoTime", false, "VODEO_TIME");
        public final static Property VideoDate = new Property(5, String.class, "videoDate", false, "VIDEO_DATE");
        /**
         * Str1 to Str5 occupy ordinals 6 to 10 and are treated like any other text column.
         */
        public final static Property Str1 = new Property(6, String.class, "Str1", false, "STR1");
        public final static Property Str2 = new Property(7, String.class, "Str2", false, "STR2");
        public final static Property Str3 = new Property(8, String.class, "Str3", false, "STR3");
        public final static Property Str4 = new Property(9, String.class, "Str4", false, "STR4");
        public final static Property Str5 = new Property(10, String.class, "Str5", false, "STR5");
    }


    public PicturesMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also passes the DaoSession up to AbstractDao.
     */
    public PicturesMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional IF NOT EXISTS clause lets this run against a database that already has the
        // table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite generates increasing ids that are
        // not reused after rows are deleted; the other ten columns are plain TEXT with no
        // constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Pictures_Msg\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"PHOTO_FOLDER_NAME\" TEXT," + // 1: photoFolderName
                "\"PHOTO_FOLDER_URL\" TEXT," + // 2: photoFolderUrl
                "\"PHOTO_FOLDER_TAB\" TEXT," + // 3: photoFolderTab
                "\"VODEO_TIME\" TEXT," + // 4: vodeoTime
                "\"VIDEO_DATE\" TEXT," + // 5: videoDate
                "\"STR1\" TEXT," + // 6: Str1
                "\"STR2\" TEXT," + // 7: Str2
                "\"STR3\" TEXT," + // 8: Str3
                "\"STR4\" TEXT," + // 9: Str4
                "\"STR5\" TEXT);"); // 10: Str5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Pictures_Msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicturesMsgBean entity) {
        // Reused statements keep old bindings, and null fields below are never bound, so the clear
        // is what turns a null field into NULL instead of a value left from an earlier entity.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // Leaving parameter 1 unbound for a new bean lets SQLite choose the id;
        // updateKeyAfterInsert then stores it in the bean.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String photoFolderName = entity.getPhotoFolderName();
        if (photoFolderName != null) {
            stmt.bindString(2, photoFolderName);
        }
 
        String photoFolderUrl = entity.getPhotoFolderUrl();
        if (photoFolderUrl != null) {
            stmt.bindString(3, photoFolderUrl);
        }
 
        String photoFolderTab = entity.getPhotoFolderTab();
        if (photoFolderTab != null) {
            stmt.bindString(4, photoFolderTab);
        }
 
        String vodeoTime = entity.getVodeoTime();
        if (vodeoTime != null) {
            stmt.bindString(5, vodeoTime);
        }
 
        String videoDate = entity.getVideoDate();
        if (videoDate != null) {
            stmt.bindString(6, videoDate);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(7, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(8, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(9, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(10, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            // Str5 is ordinal 10, so it binds at index 11, the last placeholder of the eleven.
            stmt.bindString(11, Str5);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any column change
     * must be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicturesMsgBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String photoFolderName = entity.getPhotoFolderName();
        if (photoFolderName != null) {
            stmt.bindString(2, photoFolderName);
        }
 
        String photoFolderUrl = entity.getPhotoFolderUrl();
        if (photoFolderUrl != null) {
            stmt.bindString(3, photoFolderUrl);
        }
 
        String photoFolderTab = entity.getPhotoFolderTab();
        if (photoFolderTab != null) {
            stmt.bindString(4, photoFolderTab);
        }
 
        String vodeoTime = entity.getVodeoTime();
        if (vodeoTime != null) {
            stmt.bindString(5, vodeoTime);
        }
 
        String videoDate = entity.getVideoDate();
        if (videoDate != null) {
            stmt.bindString(6, videoDate);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(7, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(8, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(9, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(10, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(11, Str5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only offset + 0 is read; checking isNull first keeps a NULL id as null rather than a
        // numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PicturesMsgBean readEntity(Cursor cursor, int offset) {
        // Column i of this table is read at offset + i, so with offset 0 vodeoTime comes from
        // column 4 and Str5 from column 10; a non-zero offset skips columns that come earlier in
        // the row.
        PicturesMsgBean entity = new PicturesMsgBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoFolderName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoFolderUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoFolderTab
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vodeoTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Str1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Str2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Str3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Str4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // Str5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicturesMsgBean entity, int offset) {
        // Refills an existing bean from the row; NULL columns overwrite the matching fields with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoFolderUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoFolderTab(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVodeoTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStr1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStr2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStr3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStr4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStr5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PicturesMsgBean entity, long rowId) {
        // Copies the new row's id into the bean and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicturesMsgBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicturesMsgBean entity) {
        // An entity counts as keyed once getId is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True fits this DAO's in-place updates through setters in updateKeyAfterInsert and the
        // three-argument readEntity.
        return true;
    }
    
}
