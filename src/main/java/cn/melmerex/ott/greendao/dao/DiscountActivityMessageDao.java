/*
 * Maps DiscountActivityMessage objects to rows of the DISCOUNT_ACTIVITY_MESSAGE SQLite table
 * through greenDAO's AbstractDao, keyed by a Long id. createTable and dropTable manage the schema.
 * The bindValues overloads write the ten fields into a statement, while readKey and readEntity
 * read a cursor row back into a key or an entity. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal) must
 * all stay in step. After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package cn.melmerex.ott.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISCOUNT_ACTIVITY_MESSAGE".
*/
public class DiscountActivityMessageDao extends AbstractDao<DiscountActivityMessage, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DISCOUNT_ACTIVITY_MESSAGE";

    /**
     * Properties of entity DiscountActivityMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column, bound at index 1 and read at
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boolean kept as an INTEGER holding 1 or 0.
         */
        public final static Property IsClicked = new Property(1, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property MessageTime = new Property(2, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property ActivityStartTime = new Property(3, long.class, "activityStartTime", false, "ACTIVITY_START_TIME");
        /**
         * The field and column names are used exactly as spelled here, so queries must use
         * ActivityEdnTime and ACTIVITY_EDN_TIME.
         */
        public final static Property ActivityEdnTime = new Property(4, long.class, "activityEdnTime", false, "ACTIVITY_EDN_TIME");
        public final static Property ActivityTitle = new Property(5, String.class, "activityTitle", false, "ACTIVITY_TITLE");
        public final static Property ActivityContent = new Property(6, String.class, "activityContent", false, "ACTIVITY_CONTENT");
        public final static Property ActivityUrl = new Property(7, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property Action = new Property(8, String.class, "action", false, "ACTION");
        public final static Property TimeStr = new Property(9, String.class, "timeStr", false, "TIME_STR");
    }


    /**
     * Builds the DAO from a config alone, with no owning DaoSession.
     */
    public DiscountActivityMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, passing its cloned config and itself.
     */
    public DiscountActivityMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the CREATE is skipped on an existing table instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four primitive fields are NOT NULL, while the five String columns and the id are
        // nullable. AUTOINCREMENT lets SQLite choose _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOUNT_ACTIVITY_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 1: isClicked
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 2: messageTime
                "\"ACTIVITY_START_TIME\" INTEGER NOT NULL ," + // 3: activityStartTime
                "\"ACTIVITY_EDN_TIME\" INTEGER NOT NULL ," + // 4: activityEdnTime
                "\"ACTIVITY_TITLE\" TEXT," + // 5: activityTitle
                "\"ACTIVITY_CONTENT\" TEXT," + // 6: activityContent
                "\"ACTIVITY_URL\" TEXT," + // 7: activityUrl
                "\"ACTION\" TEXT," + // 8: action
                "\"TIME_STR\" TEXT);"); // 9: timeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP raises an SQL error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOUNT_ACTIVITY_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscountActivityMessage entity) {
        // Resets all ten parameters to NULL, so a null string that is skipped below cannot keep a
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true becomes 1 and false becomes 0; readEntity reverses this with getShort(...) != 0.
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageTime());
        stmt.bindLong(4, entity.getActivityStartTime());
        // activityEdnTime is ordinal 4, bound at index 5 and read back from offset + 4.
        stmt.bindLong(5, entity.getActivityEdnTime());
 
        // Strings from here on are nullable and bound only when present.
        String activityTitle = entity.getActivityTitle();
        if (activityTitle != null) {
            stmt.bindString(6, activityTitle);
        }
 
        String activityContent = entity.getActivityContent();
        if (activityContent != null) {
            stmt.bindString(7, activityContent);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(8, activityUrl);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(9, action);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(10, timeStr);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscountActivityMessage entity) {
        // Same binding on Android's SQLiteStatement, which must match the DatabaseStatement
        // overload index for index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageTime());
        stmt.bindLong(4, entity.getActivityStartTime());
        stmt.bindLong(5, entity.getActivityEdnTime());
 
        String activityTitle = entity.getActivityTitle();
        if (activityTitle != null) {
            stmt.bindString(6, activityTitle);
        }
 
        String activityContent = entity.getActivityContent();
        if (activityContent != null) {
            stmt.bindString(7, activityContent);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(8, activityUrl);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(9, action);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(10, timeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the entity's first column at offset, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiscountActivityMessage readEntity(Cursor cursor, int offset) {
        // Uses the all-fields constructor, whose argument order follows the ordinals 0 to 9.
        // Nullable columns are checked with isNull first.
        DiscountActivityMessage entity = new DiscountActivityMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isClicked
            cursor.getLong(offset + 2), // messageTime
            cursor.getLong(offset + 3), // activityStartTime
            cursor.getLong(offset + 4), // activityEdnTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activityContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // activityUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // action
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // timeStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiscountActivityMessage entity, int offset) {
        // Overwrites every field of an existing entity, the id included, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsClicked(cursor.getShort(offset + 1) != 0);
        entity.setMessageTime(cursor.getLong(offset + 2));
        entity.setActivityStartTime(cursor.getLong(offset + 3));
        entity.setActivityEdnTime(cursor.getLong(offset + 4));
        entity.setActivityTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivityContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActivityUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAction(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DiscountActivityMessage entity, long rowId) {
        // Stores the id SQLite assigned on insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiscountActivityMessage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DiscountActivityMessage entity) {
        // True once the entity has an id, for example after an insert has set it through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
