/*
 * Maps FileBean objects to rows of the FILE_BEAN SQLite table for greenDAO. Properties lists the
 * 21 columns in order, and createTable declares them in that same order. The two bindValues
 * overloads write an entity into a statement, and the readEntity overloads read a cursor row back,
 * each using the same column positions. A column's ordinal k in Properties is bind position k+1
 * and cursor position offset+k. For example, Memo has ordinal 13, is bound at 14 and is read at
 * offset+13, so any column change must be made in every one of these places at once.
 */
package com.serenegiant.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.serenegiant.greendao.model.FileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_BEAN".
*/
public class FileBeanDao extends AbstractDao<FileBean, Long> {

    /**
     * Table name used by the base DAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_BEAN";

    /**
     * Properties of entity FileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), stored in column _id. Ordinals must stay
         * in step with the column order in createTable and the cursor positions in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "FileName", false, "FILE_NAME");
        public final static Property FileAuthor = new Property(2, String.class, "FileAuthor", false, "FILE_AUTHOR");
        public final static Property FileTime = new Property(3, String.class, "FileTime", false, "FILE_TIME");
        public final static Property FilePseudoColor = new Property(4, String.class, "FilePseudoColor", false, "FILE_PSEUDO_COLOR");
        public final static Property FileEmissivity = new Property(5, String.class, "FileEmissivity", false, "FILE_EMISSIVITY");
        public final static Property FileTemperature = new Property(6, String.class, "FileTemperature", false, "FILE_TEMPERATURE");
        public final static Property FileDeviceModel = new Property(7, String.class, "FileDeviceModel", false, "FILE_DEVICE_MODEL");
        public final static Property FileFactory = new Property(8, String.class, "FileFactory", false, "FILE_FACTORY");
        public final static Property FilePath = new Property(9, String.class, "FilePath", false, "FILE_PATH");
        public final static Property RectJson = new Property(10, String.class, "RectJson", false, "RECT_JSON");
        public final static Property LineJson = new Property(11, String.class, "LineJson", false, "LINE_JSON");
        public final static Property PointJson = new Property(12, String.class, "PointJson", false, "POINT_JSON");
        public final static Property Memo = new Property(13, String.class, "Memo", false, "MEMO");
        /**
         * The two temperature properties use primitive float, so they can never be null; the table
         * declares them REAL NOT NULL.
         */
        public final static Property LowTemperature = new Property(14, float.class, "lowTemperature", false, "LOW_TEMPERATURE");
        public final static Property HighTemperature = new Property(15, float.class, "highTemperature", false, "HIGH_TEMPERATURE");
        /**
         * The four byte[] properties are stored as BLOB columns; a null array is left unbound and
         * so becomes SQL NULL.
         */
        public final static Property Data = new Property(16, byte[].class, "data", false, "DATA");
        public final static Property OriginImage = new Property(17, byte[].class, "originImage", false, "ORIGIN_IMAGE");
        public final static Property SrcOriginImage = new Property(18, byte[].class, "srcOriginImage", false, "SRC_ORIGIN_IMAGE");
        public final static Property BytesByBitmap = new Property(19, byte[].class, "bytesByBitmap", false, "BYTES_BY_BITMAP");
        public final static Property InitialData = new Property(20, String.class, "InitialData", false, "INITIAL_DATA");
    }


    /**
     * Builds the DAO with no session; the constructor below, used by DaoSession, also links it to
     * a session.
     */
    public FileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table or index does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on FILE_NAME makes an insert fail when another row already has the same
        // file name. Rows with a NULL name do not clash, because SQLite treats NULLs in a unique
        // index as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: FileName
                "\"FILE_AUTHOR\" TEXT," + // 2: FileAuthor
                "\"FILE_TIME\" TEXT," + // 3: FileTime
                "\"FILE_PSEUDO_COLOR\" TEXT," + // 4: FilePseudoColor
                "\"FILE_EMISSIVITY\" TEXT," + // 5: FileEmissivity
                "\"FILE_TEMPERATURE\" TEXT," + // 6: FileTemperature
                "\"FILE_DEVICE_MODEL\" TEXT," + // 7: FileDeviceModel
                "\"FILE_FACTORY\" TEXT," + // 8: FileFactory
                "\"FILE_PATH\" TEXT," + // 9: FilePath
                "\"RECT_JSON\" TEXT," + // 10: RectJson
                "\"LINE_JSON\" TEXT," + // 11: LineJson
                "\"POINT_JSON\" TEXT," + // 12: PointJson
                "\"MEMO\" TEXT," + // 13: Memo
                "\"LOW_TEMPERATURE\" REAL NOT NULL ," + // 14: lowTemperature
                "\"HIGH_TEMPERATURE\" REAL NOT NULL ," + // 15: highTemperature
                "\"DATA\" BLOB," + // 16: data
                "\"ORIGIN_IMAGE\" BLOB," + // 17: originImage
                "\"SRC_ORIGIN_IMAGE\" BLOB," + // 18: srcOriginImage
                "\"BYTES_BY_BITMAP\" BLOB," + // 19: bytesByBitmap
                "\"INITIAL_DATA\" TEXT);"); // 20: InitialData
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FILE_BEAN_FILE_NAME ON \"FILE_BEAN\"" +
                " (\"FILE_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileBean entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Clearing first stops a null field from keeping the previous entity's value and ensures
        // it is written as NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a new row
        // id from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(2, FileName);
        }
 
        String FileAuthor = entity.getFileAuthor();
        if (FileAuthor != null) {
            stmt.bindString(3, FileAuthor);
        }
 
        String FileTime = entity.getFileTime();
        if (FileTime != null) {
            stmt.bindString(4, FileTime);
        }
 
        String FilePseudoColor = entity.getFilePseudoColor();
        if (FilePseudoColor != null) {
            stmt.bindString(5, FilePseudoColor);
        }
 
        String FileEmissivity = entity.getFileEmissivity();
        if (FileEmissivity != null) {
            stmt.bindString(6, FileEmissivity);
        }
 
        String FileTemperature = entity.getFileTemperature();
        if (FileTemperature != null) {
            stmt.bindString(7, FileTemperature);
        }
 
        String FileDeviceModel = entity.getFileDeviceModel();
        if (FileDeviceModel != null) {
            stmt.bindString(8, FileDeviceModel);
        }
 
        String FileFactory = entity.getFileFactory();
        if (FileFactory != null) {
            stmt.bindString(9, FileFactory);
        }
 
        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(10, FilePath);
        }
 
        String RectJson = entity.getRectJson();
        if (RectJson != null) {
            stmt.bindString(11, RectJson);
        }
 
        String LineJson = entity.getLineJson();
        if (LineJson != null) {
            stmt.bindString(12, LineJson);
        }
 
        String PointJson = entity.getPointJson();
        if (PointJson != null) {
            stmt.bindString(13, PointJson);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(14, Memo);
        }
        // Both temperatures are bound on every call, because their columns are NOT NULL; each
        // float is widened to double for the REAL column.
        stmt.bindDouble(15, entity.getLowTemperature());
        stmt.bindDouble(16, entity.getHighTemperature());
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(17, data);
        }
 
        byte[] originImage = entity.getOriginImage();
        if (originImage != null) {
            stmt.bindBlob(18, originImage);
        }
 
        byte[] srcOriginImage = entity.getSrcOriginImage();
        if (srcOriginImage != null) {
            stmt.bindBlob(19, srcOriginImage);
        }
 
        byte[] bytesByBitmap = entity.getBytesByBitmap();
        if (bytesByBitmap != null) {
            stmt.bindBlob(20, bytesByBitmap);
        }
 
        // Position 21 is the last column, InitialData, with ordinal 20.
        String InitialData = entity.getInitialData();
        if (InitialData != null) {
            stmt.bindString(21, InitialData);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * must list the same positions in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(2, FileName);
        }
 
        String FileAuthor = entity.getFileAuthor();
        if (FileAuthor != null) {
            stmt.bindString(3, FileAuthor);
        }
 
        String FileTime = entity.getFileTime();
        if (FileTime != null) {
            stmt.bindString(4, FileTime);
        }
 
        String FilePseudoColor = entity.getFilePseudoColor();
        if (FilePseudoColor != null) {
            stmt.bindString(5, FilePseudoColor);
        }
 
        String FileEmissivity = entity.getFileEmissivity();
        if (FileEmissivity != null) {
            stmt.bindString(6, FileEmissivity);
        }
 
        String FileTemperature = entity.getFileTemperature();
        if (FileTemperature != null) {
            stmt.bindString(7, FileTemperature);
        }
 
        String FileDeviceModel = entity.getFileDeviceModel();
        if (FileDeviceModel != null) {
            stmt.bindString(8, FileDeviceModel);
        }
 
        String FileFactory = entity.getFileFactory();
        if (FileFactory != null) {
            stmt.bindString(9, FileFactory);
        }
 
        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(10, FilePath);
        }
 
        String RectJson = entity.getRectJson();
        if (RectJson != null) {
            stmt.bindString(11, RectJson);
        }
 
        String LineJson = entity.getLineJson();
        if (LineJson != null) {
            stmt.bindString(12, LineJson);
        }
 
        String PointJson = entity.getPointJson();
        if (PointJson != null) {
            stmt.bindString(13, PointJson);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(14, Memo);
        }
        stmt.bindDouble(15, entity.getLowTemperature());
        stmt.bindDouble(16, entity.getHighTemperature());
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(17, data);
        }
 
        byte[] originImage = entity.getOriginImage();
        if (originImage != null) {
            stmt.bindBlob(18, originImage);
        }
 
        byte[] srcOriginImage = entity.getSrcOriginImage();
        if (srcOriginImage != null) {
            stmt.bindBlob(19, srcOriginImage);
        }
 
        byte[] bytesByBitmap = entity.getBytesByBitmap();
        if (bytesByBitmap != null) {
            stmt.bindBlob(20, bytesByBitmap);
        }
 
        String InitialData = entity.getInitialData();
        if (InitialData != null) {
            stmt.bindString(21, InitialData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, so rows can be read from a
        // result that has other columns before them; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly, and each nullable column is
        // checked with isNull so SQL NULL becomes a Java null rather than 0 or an empty value.
        FileBean entity = new FileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FileAuthor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FileTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FilePseudoColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FileEmissivity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FileTemperature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FileDeviceModel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FileFactory
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FilePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RectJson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // LineJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // PointJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Memo
            cursor.getFloat(offset + 14), // lowTemperature
            cursor.getFloat(offset + 15), // highTemperature
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // data
            cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17), // originImage
            cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // srcOriginImage
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // bytesByBitmap
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // InitialData
        );
        // A new object is returned each time; in greenDAO the base class decides whether to use it
        // or a cached one from the identity scope.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same positions as the
        // constructor form above, for example when an entity is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePseudoColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileEmissivity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileTemperature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileDeviceModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileFactory(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRectJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLineJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPointJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No isNull check is needed here, because these columns are NOT NULL; the stored double is
        // narrowed back to float.
        entity.setLowTemperature(cursor.getFloat(offset + 14));
        entity.setHighTemperature(cursor.getFloat(offset + 15));
        entity.setData(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        entity.setOriginImage(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
        entity.setSrcOriginImage(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        entity.setBytesByBitmap(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setInitialData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileBean entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite's rowid is the same value. Writing
        // it back lets the entity be updated or deleted by key right after its insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FileBean entity) {
        // Unlike getKey, this needs a non-null entity; it reports false for an entity that has not
        // yet been inserted, whose id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update and refresh FileBean rows, not just insert and
        // read them.
        return true;
    }

}
