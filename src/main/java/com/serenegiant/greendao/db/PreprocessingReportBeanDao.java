/*
 * Maps PreprocessingReportBean objects to rows of the SQLite table T_Msg_Infrared_Report through
 * the greenDAO AbstractDao base class, which calls the methods here when it inserts, loads,
 * refreshes and keys entities. The nested Properties class gives each field a fixed ordinal. That
 * same ordinal is the column position in createTable, the cursor column relative to offset in both
 * readEntity methods, and one less than the parameter index in both bindValues methods. A row's
 * key is the Long id in the _id column; it stays null until an insert writes the new row id back
 * through updateKeyAfterInsert. All 22 other columns hold text.
 */
package com.serenegiant.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.serenegiant.greendao.model.PreprocessingReportBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_Msg_Infrared_Report".
*/
public class PreprocessingReportBeanDao extends AbstractDao<PreprocessingReportBean, Long> {

    /**
     * Table name the base class uses for its own statements; it must stay equal to the literal
     * quoted in createTable and dropTable, which repeat the name instead of reading this constant.
     */
    public static final String TABLENAME = "T_Msg_Infrared_Report";

    /**
     * Properties of entity PreprocessingReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name; only Id sets the flag, and its column is _id. The ordinals 0 to 22 must stay
         * contiguous and in CREATE TABLE column order, because reads use offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoName = new Property(1, String.class, "photoName", false, "PHOTO_NAME");
        public final static Property PhotoUrl = new Property(2, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property PhotoUrlVL = new Property(3, String.class, "photoUrlVL", false, "PHOTO_URL_VL");
        public final static Property PointMsg = new Property(4, String.class, "pointMsg", false, "POINT_MSG");
        public final static Property LineMsg = new Property(5, String.class, "lineMsg", false, "LINE_MSG");
        public final static Property RectMsg = new Property(6, String.class, "rectMsg", false, "RECT_MSG");
        public final static Property LensName = new Property(7, String.class, "LensName", false, "LENS_NAME");
        /**
         * Temperature and statistic values are declared as String, so they are stored as TEXT and
         * any arithmetic or numeric comparison has to happen outside this class.
         */
        public final static Property BackgroundTemperature = new Property(8, String.class, "backgroundTemperature", false, "BACKGROUND_TEMPERATURE");
        public final static Property EmissValue = new Property(9, String.class, "emissValue", false, "EMISS_VALUE");
        public final static Property AverageTemperature = new Property(10, String.class, "averageTemperature", false, "AVERAGE_TEMPERATURE");
        public final static Property MaxTemperatureValue = new Property(11, String.class, "maxTemperatureValue", false, "MAX_TEMPERATURE_VALUE");
        public final static Property MinTemperatureValue = new Property(12, String.class, "minTemperatureValue", false, "MIN_TEMPERATURE_VALUE");
        public final static Property JtWidthValue = new Property(13, String.class, "jtWidthValue", false, "JT_WIDTH_VALUE");
        public final static Property JtHeightValue = new Property(14, String.class, "jtHeightValue", false, "JT_HEIGHT_VALUE");
        public final static Property CenterTemperatureValue = new Property(15, String.class, "centerTemperatureValue", false, "CENTER_TEMPERATURE_VALUE");
        public final static Property StandardDeviation = new Property(16, String.class, "standardDeviation", false, "STANDARD_DEVIATION");
        public final static Property NumberOfSamples = new Property(17, String.class, "numberOfSamples", false, "NUMBER_OF_SAMPLES");
        public final static Property Str1 = new Property(18, String.class, "Str1", false, "STR1");
        public final static Property Str2 = new Property(19, String.class, "Str2", false, "STR2");
        public final static Property Str3 = new Property(20, String.class, "Str3", false, "STR3");
        public final static Property Str4 = new Property(21, String.class, "Str4", false, "STR4");
        public final static Property Str5 = new Property(22, String.class, "Str5", false, "STR5");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also hands it the DaoSession this
     * DAO belongs to.
     */
    public PreprocessingReportBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PreprocessingReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // row id that is never reused from deleted rows. PHOTO_NAME is UNIQUE: a second row with
        // the same non-null photo name violates the constraint, while SQLite allows any number of
        // rows with PHOTO_NAME NULL. Because the value columns are TEXT, ordering by them compares
        // strings, so "10" sorts before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"T_Msg_Infrared_Report\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_NAME\" TEXT UNIQUE ," + // 1: photoName
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"PHOTO_URL_VL\" TEXT," + // 3: photoUrlVL
                "\"POINT_MSG\" TEXT," + // 4: pointMsg
                "\"LINE_MSG\" TEXT," + // 5: lineMsg
                "\"RECT_MSG\" TEXT," + // 6: rectMsg
                "\"LENS_NAME\" TEXT," + // 7: LensName
                "\"BACKGROUND_TEMPERATURE\" TEXT," + // 8: backgroundTemperature
                "\"EMISS_VALUE\" TEXT," + // 9: emissValue
                "\"AVERAGE_TEMPERATURE\" TEXT," + // 10: averageTemperature
                "\"MAX_TEMPERATURE_VALUE\" TEXT," + // 11: maxTemperatureValue
                "\"MIN_TEMPERATURE_VALUE\" TEXT," + // 12: minTemperatureValue
                "\"JT_WIDTH_VALUE\" TEXT," + // 13: jtWidthValue
                "\"JT_HEIGHT_VALUE\" TEXT," + // 14: jtHeightValue
                "\"CENTER_TEMPERATURE_VALUE\" TEXT," + // 15: centerTemperatureValue
                "\"STANDARD_DEVIATION\" TEXT," + // 16: standardDeviation
                "\"NUMBER_OF_SAMPLES\" TEXT," + // 17: numberOfSamples
                "\"STR1\" TEXT," + // 18: Str1
                "\"STR2\" TEXT," + // 19: Str2
                "\"STR3\" TEXT," + // 20: Str3
                "\"STR4\" TEXT," + // 21: Str4
                "\"STR5\" TEXT);"); // 22: Str5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The quoted table name matches createTable; with ifExists true, dropping a table that is
        // not there is a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Msg_Infrared_Report\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through the greenDAO Database wrapper.
     * The parameter index is the property ordinal plus one because SQL parameters start at 1, so
     * photoName (ordinal 1) goes to parameter 2 and Str5 (ordinal 22) to parameter 23. The
     * SQLiteStatement overload below does the same binding and must be changed together with this
     * one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreprocessingReportBean entity) {
        // The base class reuses statements, so old bindings are cleared first; a null field below
        // is skipped rather than bound, and only this clear makes it NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so an insert writes NULL into _id and SQLite picks the row id
        // that updateKeyAfterInsert later stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A non-null photoName already held by a different row makes this statement break the
        // UNIQUE constraint on PHOTO_NAME.
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        // Every remaining field follows the same pattern: a null value skips the bind and leaves
        // the cleared NULL, anything else is bound as text at ordinal plus one.
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String photoUrlVL = entity.getPhotoUrlVL();
        if (photoUrlVL != null) {
            stmt.bindString(4, photoUrlVL);
        }
 
        String pointMsg = entity.getPointMsg();
        if (pointMsg != null) {
            stmt.bindString(5, pointMsg);
        }
 
        String lineMsg = entity.getLineMsg();
        if (lineMsg != null) {
            stmt.bindString(6, lineMsg);
        }
 
        String rectMsg = entity.getRectMsg();
        if (rectMsg != null) {
            stmt.bindString(7, rectMsg);
        }
 
        String LensName = entity.getLensName();
        if (LensName != null) {
            stmt.bindString(8, LensName);
        }
 
        String backgroundTemperature = entity.getBackgroundTemperature();
        if (backgroundTemperature != null) {
            stmt.bindString(9, backgroundTemperature);
        }
 
        String emissValue = entity.getEmissValue();
        if (emissValue != null) {
            stmt.bindString(10, emissValue);
        }
 
        String averageTemperature = entity.getAverageTemperature();
        if (averageTemperature != null) {
            stmt.bindString(11, averageTemperature);
        }
 
        String maxTemperatureValue = entity.getMaxTemperatureValue();
        if (maxTemperatureValue != null) {
            stmt.bindString(12, maxTemperatureValue);
        }
 
        String minTemperatureValue = entity.getMinTemperatureValue();
        if (minTemperatureValue != null) {
            stmt.bindString(13, minTemperatureValue);
        }
 
        String jtWidthValue = entity.getJtWidthValue();
        if (jtWidthValue != null) {
            stmt.bindString(14, jtWidthValue);
        }
 
        String jtHeightValue = entity.getJtHeightValue();
        if (jtHeightValue != null) {
            stmt.bindString(15, jtHeightValue);
        }
 
        String centerTemperatureValue = entity.getCenterTemperatureValue();
        if (centerTemperatureValue != null) {
            stmt.bindString(16, centerTemperatureValue);
        }
 
        String standardDeviation = entity.getStandardDeviation();
        if (standardDeviation != null) {
            stmt.bindString(17, standardDeviation);
        }
 
        String numberOfSamples = entity.getNumberOfSamples();
        if (numberOfSamples != null) {
            stmt.bindString(18, numberOfSamples);
        }
 
        // Str1 to Str5 take the last five parameters, 19 to 23, matching ordinals 18 to 22.
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(19, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(20, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(21, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(22, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(23, Str5);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement; the
     * parameter numbers here must match those above one for one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreprocessingReportBean entity) {
        // Cleared for the same reason as above: a skipped null must end up as NULL, not as a value
        // left over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String photoUrlVL = entity.getPhotoUrlVL();
        if (photoUrlVL != null) {
            stmt.bindString(4, photoUrlVL);
        }
 
        String pointMsg = entity.getPointMsg();
        if (pointMsg != null) {
            stmt.bindString(5, pointMsg);
        }
 
        String lineMsg = entity.getLineMsg();
        if (lineMsg != null) {
            stmt.bindString(6, lineMsg);
        }
 
        String rectMsg = entity.getRectMsg();
        if (rectMsg != null) {
            stmt.bindString(7, rectMsg);
        }
 
        String LensName = entity.getLensName();
        if (LensName != null) {
            stmt.bindString(8, LensName);
        }
 
        String backgroundTemperature = entity.getBackgroundTemperature();
        if (backgroundTemperature != null) {
            stmt.bindString(9, backgroundTemperature);
        }
 
        String emissValue = entity.getEmissValue();
        if (emissValue != null) {
            stmt.bindString(10, emissValue);
        }
 
        String averageTemperature = entity.getAverageTemperature();
        if (averageTemperature != null) {
            stmt.bindString(11, averageTemperature);
        }
 
        String maxTemperatureValue = entity.getMaxTemperatureValue();
        if (maxTemperatureValue != null) {
            stmt.bindString(12, maxTemperatureValue);
        }
 
        String minTemperatureValue = entity.getMinTemperatureValue();
        if (minTemperatureValue != null) {
            stmt.bindString(13, minTemperatureValue);
        }
 
        String jtWidthValue = entity.getJtWidthValue();
        if (jtWidthValue != null) {
            stmt.bindString(14, jtWidthValue);
        }
 
        String jtHeightValue = entity.getJtHeightValue();
        if (jtHeightValue != null) {
            stmt.bindString(15, jtHeightValue);
        }
 
        String centerTemperatureValue = entity.getCenterTemperatureValue();
        if (centerTemperatureValue != null) {
            stmt.bindString(16, centerTemperatureValue);
        }
 
        String standardDeviation = entity.getStandardDeviation();
        if (standardDeviation != null) {
            stmt.bindString(17, standardDeviation);
        }
 
        String numberOfSamples = entity.getNumberOfSamples();
        if (numberOfSamples != null) {
            stmt.bindString(18, numberOfSamples);
        }
 
        String Str1 = entity.getStr1();
        if (Str1 != null) {
            stmt.bindString(19, Str1);
        }
 
        String Str2 = entity.getStr2();
        if (Str2 != null) {
            stmt.bindString(20, Str2);
        }
 
        String Str3 = entity.getStr3();
        if (Str3 != null) {
            stmt.bindString(21, Str3);
        }
 
        String Str4 = entity.getStr4();
        if (Str4 != null) {
            stmt.bindString(22, Str4);
        }
 
        String Str5 = entity.getStr5();
        if (Str5 != null) {
            stmt.bindString(23, Str5);
        }
    }

    /**
     * Reads only the primary key from the column at offset, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id yields a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 23 columns starting at offset. Offset is nonzero when the
     * entity's columns follow other selected columns: with offset 5 the id comes from column 5 and
     * photoName from column 6. The constructor is positional, so its arguments must stay in
     * property ordinal order.
     */
    @Override
    public PreprocessingReportBean readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so SQL NULL becomes a null field on
        // the entity.
        PreprocessingReportBean entity = new PreprocessingReportBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoUrlVL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pointMsg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lineMsg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rectMsg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // LensName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backgroundTemperature
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // emissValue
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // averageTemperature
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // maxTemperatureValue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // minTemperatureValue
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jtWidthValue
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jtHeightValue
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // centerTemperatureValue
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // standardDeviation
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // numberOfSamples
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Str1
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Str2
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Str3
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Str4
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // Str5
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, id included, from the row at offset, using the
     * same offset-plus-ordinal columns as the constructor variant; an instance that is already
     * held can be refreshed this way instead of being replaced.
     */
    @Override
    public void readEntity(Cursor cursor, PreprocessingReportBean entity, int offset) {
        // Setting id here means the instance takes the row's key even if it held a different one
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoUrlVL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPointMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLineMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRectMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLensName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackgroundTemperature(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmissValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAverageTemperature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaxTemperatureValue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMinTemperatureValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJtWidthValue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJtHeightValue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCenterTemperatureValue(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStandardDeviation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNumberOfSamples(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStr1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStr2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStr3(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStr4(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStr5(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /**
     * After an insert the base class passes in the row id SQLite assigned. It is written into the
     * entity and also returned as the key, so an entity with a null id that is stored as row 7
     * afterwards reports getId() as 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(PreprocessingReportBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key rather than an exception; a non-null entity that has no id
     * yet also gives null.
     */
    @Override
    public Long getKey(PreprocessingReportBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key only when getId() is non-null; a fresh entity before its
     * first insert returns false.
     */
    @Override
    public boolean hasKey(PreprocessingReportBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write row values into instances that already exist, as
     * the three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
