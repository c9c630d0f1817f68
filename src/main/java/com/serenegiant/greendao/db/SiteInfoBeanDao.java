/*
 * Maps SiteInfoBean objects to rows of the T_Site_Info table and back, as a greenDAO AbstractDao
 * whose key type is Void. createTable and dropTable manage the table itself, bindValues copies an
 * entity's eight fields into the parameters of an insert or update statement, and the two
 * readEntity methods copy a cursor row into a new or an existing entity. All of them share one
 * column order: the Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal
 * plus one) and the cursor offsets must stay aligned. The key methods return null or false, so no
 * key value is ever read from or written back to an entity.
 */
package com.serenegiant.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.serenegiant.greendao.model.SiteInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_Site_Info".
 */
public class SiteInfoBeanDao extends AbstractDao<SiteInfoBean, Void> {

    /**
     * createTable and dropTable repeat this name as a quoted literal, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "T_Site_Info";

    /**
     * Properties of entity SiteInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the cursor ordinal, the Java type, the field name, a primary-key
         * flag (false for every column here, ID included) and the SQL column name. The ordinal
         * must match the column's position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property SiteName = new Property(1, String.class, "siteName", false, "SITE_NAME");
        public final static Property ElectricCabinetName = new Property(2, String.class, "electricCabinetName", false, "ELECTRIC_CABINET_NAME");
        public final static Property Str1 = new Property(3, String.class, "Str1", false, "STR1");
        public final static Property Str2 = new Property(4, String.class, "Str2", false, "STR2");
        public final static Property Str3 = new Property(5, String.class, "Str3", false, "STR3");
        public final static Property Str4 = new Property(6, String.class, "Str4", false, "STR4");
        public final static Property Str5 = new Property(7, String.class, "Str5", false, "STR5");
    }


    public SiteInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public SiteInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER column without PRIMARY KEY, so SQLite accepts NULL and duplicate
        // ids; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Site_Info\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"SITE_NAME\" TEXT," + // 1: siteName
                "\"ELECTRIC_CABINET_NAME\" TEXT," + // 2: electricCabinetName
                "\"STR1\" TEXT," + // 3: Str1
                "\"STR2\" TEXT," + // 4: Str2
                "\"STR3\" TEXT," + // 5: Str3
                "\"STR4\" TEXT," + // 6: Str4
                "\"STR5\" TEXT);"); // 7: Str5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Site_Info\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first means a null field leaves its parameter unbound, which SQLite treats as NULL.
     * Otherwise a reused statement would keep the value bound for the previous entity. Indices are
     * one-based: Str1 has ordinal 3 and is bound at index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(2, siteName);
        }
 
        String electricCabinetName = entity.getElectricCabinetName();
        if (electricCabinetName != null) {
            stmt.bindString(3, electricCabinetName);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(4, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(5, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(6, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(7, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(8, Str5);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. Both must change together so that both paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(2, siteName);
        }
 
        String electricCabinetName = entity.getElectricCabinetName();
        if (electricCabinetName != null) {
            stmt.bindString(3, electricCabinetName);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(4, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(5, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(6, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(7, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(8, Str5);
        }
    }

    /**
     * The key type is Void, so no key is taken from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SiteInfoBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 0 the value at
        // index 2 is electricCabinetName. Each isNull check turns a SQL NULL into a Java null
        // instead of passing the column to getLong or getString.
        SiteInfoBean entity = new SiteInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // siteName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // electricCabinetName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Str1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Str2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Str3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Str4
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Str5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SiteInfoBean entity, int offset) {
        // This refills an existing entity from the row, using the same offsets as the constructor
        // path. Every field is overwritten, and a field gets null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setElectricCabinetName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStr1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStr2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStr3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStr4(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStr5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SiteInfoBean entity, long rowId) {
        // No rowId is copied into the entity after an insert, so its id keeps whatever value was
        // bound.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SiteInfoBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SiteInfoBean entity) {
        // Returning false for every entity means the DAO never treats an entity as already having
        // a key.
        return false;
    }

    /**
     * Returning true lets the base class run update statements for these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
