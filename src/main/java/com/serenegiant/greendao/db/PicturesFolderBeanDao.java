/*
 * Maps PicturesFolderBean objects to rows of the T_Pictures_Folder SQLite table and back, on top
 * of greenDAO's AbstractDao with a Long key. createTable and dropTable manage the schema. The
 * bindValues pair copies an entity's nine fields into an insert or update statement, and readKey
 * and the readEntity pair rebuild them from a cursor row. Column order is one shared contract: the
 * Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus one) and the
 * cursor offsets must stay aligned. After an insert, updateKeyAfterInsert writes the row id SQLite
 * assigned back into the entity.
 */
package com.serenegiant.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalraNia.XthermPower.ablumdb.model.PicturesFolderBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_Pictures_Folder".
*/
public class PicturesFolderBeanDao extends AbstractDao<PicturesFolderBean, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name as a literal rather than using
     * the constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "T_Pictures_Folder";

    /**
     * Properties of entity PicturesFolderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each property's ordinal is also
         * its column position, its cursor offset and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property PhotoFolderName = new Property(1, String.class, "photoFolderName", false, "PHOTO_FOLDER_NAME");
        public final static Property PhotoFolderUrl = new Property(2, String.class, "photoFolderUrl", false, "PHOTO_FOLDER_URL");
        public final static Property PhotoDate = new Property(3, String.class, "photoDate", false, "PHOTO_DATE");
        /**
         * Str1 to Str5 are five extra text columns, stored and read exactly like the named fields.
         */
        public final static Property Str1 = new Property(4, String.class, "Str1", false, "STR1");
        public final static Property Str2 = new Property(5, String.class, "Str2", false, "STR2");
        public final static Property Str3 = new Property(6, String.class, "Str3", false, "STR3");
        public final static Property Str4 = new Property(7, String.class, "Str4", false, "STR4");
        public final static Property Str5 = new Property(8, String.class, "Str5", false, "STR5");
    }


    public PicturesFolderBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also hands the DaoSession to AbstractDao.
     */
    public PicturesFolderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after deletes;
        // PHOTO_FOLDER_NAME is UNIQUE, so a second row with a folder name already stored is
        // rejected by the database, while several rows with a NULL name are still allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Pictures_Folder\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"PHOTO_FOLDER_NAME\" TEXT UNIQUE ," + // 1: photoFolderName
                "\"PHOTO_FOLDER_URL\" TEXT," + // 2: photoFolderUrl
                "\"PHOTO_DATE\" TEXT," + // 3: photoDate
                "\"STR1\" TEXT," + // 4: Str1
                "\"STR2\" TEXT," + // 5: Str2
                "\"STR3\" TEXT," + // 6: Str3
                "\"STR4\" TEXT," + // 7: Str4
                "\"STR5\" TEXT);"); // 8: Str5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Pictures_Folder\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicturesFolderBean entity) {
        // Statements are reused across entities, and null fields are skipped below; clearing first
        // makes a skipped field NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves parameter 1 unbound, so SQLite picks the row id on insert; for example
        // a new bean with Id null gets the next rowid, which updateKeyAfterInsert then copies into
        // the bean.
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
 
        String photoDate = entity.getPhotoDate();
        if (photoDate != null) {
            stmt.bindString(4, photoDate);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(5, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(6, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(7, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(8, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(9, Str5);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the plain Android SQLiteStatement;
     * both must change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicturesFolderBean entity) {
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
 
        String photoDate = entity.getPhotoDate();
        if (photoDate != null) {
            stmt.bindString(4, photoDate);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(5, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(6, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(7, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(8, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(9, Str5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; isNull is checked first so a NULL id comes back as null
        // rather than as whatever getLong gives for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PicturesFolderBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which lets the row hold
        // other columns first; with offset 3, photoFolderName is read from column 4 and Str5 from
        // column 11.
        PicturesFolderBean entity = new PicturesFolderBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoFolderName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoFolderUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Str1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Str2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Str3
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Str4
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // Str5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicturesFolderBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoFolderUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStr1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStr2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStr3(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStr4(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStr5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PicturesFolderBean entity, long rowId) {
        // Stores the id SQLite assigned to the new row, so the caller's object now carries its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicturesFolderBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicturesFolderBean entity) {
        // True once the entity has an id, either set by the caller or written back after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true fits this DAO's use of setters in updateKeyAfterInsert and the
        // three-argument readEntity, which change instances in place.
        return true;
    }
    
}
