/*
 * Maps OrderRemindMessage objects to rows of the ORDER_REMIND_MESSAGE SQLite table through
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates and loads entities.
 * Each of the nine fields has one fixed position in every method. Properties ordinal n is column n
 * in createTable, bind index n + 1 in both bindValues overloads, and cursor column offset + n in
 * both readEntity methods. The Long id is the key. When it is null it is left unbound so SQLite
 * assigns it, and updateKeyAfterInsert then copies the new row id back. Adding, removing or
 * reordering a field means changing all of these places together.
 */
package cn.melmerex.ott.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.melmerex.ott.greendao.entity.OrderRemindMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_REMIND_MESSAGE".
*/
public class OrderRemindMessageDao extends AbstractDao<OrderRemindMessage, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, so keep all three equal if the
     * table is renamed.
     */
    public static final String TABLENAME = "ORDER_REMIND_MESSAGE";

    /**
     * Properties of entity OrderRemindMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key stored in _id. Ordinal 0 is why the key is
         * read at offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared boolean, but the column is INTEGER, so the value is written as 1 or 0 and read
         * back with a non-zero test.
         */
        public final static Property IsClicked = new Property(1, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property MessageTime = new Property(2, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property MessageTitle = new Property(3, String.class, "messageTitle", false, "MESSAGE_TITLE");
        public final static Property MessageContent = new Property(4, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property LiveId = new Property(5, long.class, "liveId", false, "LIVE_ID");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property LiveName = new Property(7, String.class, "liveName", false, "LIVE_NAME");
        public final static Property TimeStr = new Property(8, String.class, "timeStr", false, "TIME_STR");
    }


    public OrderRemindMessageDao(DaoConfig config) {
        super(config);
    }
    
    public OrderRemindMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. With false, execSQL fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_REMIND_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 1: isClicked
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 2: messageTime
                "\"MESSAGE_TITLE\" TEXT," + // 3: messageTitle
                "\"MESSAGE_CONTENT\" TEXT," + // 4: messageContent
                "\"LIVE_ID\" INTEGER NOT NULL ," + // 5: liveId
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"LIVE_NAME\" TEXT," + // 7: liveName
                "\"TIME_STR\" TEXT);"); // 8: timeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent. With true, the drop is
        // skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_REMIND_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderRemindMessage entity) {
        // The statement is reused across entities, so clearing it first makes every slot skipped
        // below read as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key receives a fresh row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // True is stored as 1L and false as 0L, which the non-zero check in readEntity turns back
        // into the same boolean.
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageTime());
 
        String messageTitle = entity.getMessageTitle();
        // Null strings are not bound, and clearBindings leaves their TEXT column NULL. readEntity
        // turns that NULL back into null.
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        // liveId and startTime are primitives with NOT NULL columns, so they are bound without a
        // null check.
        stmt.bindLong(6, entity.getLiveId());
        stmt.bindLong(7, entity.getStartTime());
 
        String liveName = entity.getLiveName();
        if (liveName != null) {
            stmt.bindString(8, liveName);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(9, timeStr);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on Android's raw
     * SQLiteStatement. Keep both identical index for index, or rows written through one path would
     * differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRemindMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageTime());
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        stmt.bindLong(6, entity.getLiveId());
        stmt.bindLong(7, entity.getStartTime());
 
        String liveName = entity.getLiveName();
        if (liveName != null) {
            stmt.bindString(8, liveName);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(9, timeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0. A NULL there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderRemindMessage readEntity(Cursor cursor, int offset) {
        // Reads the columns in Properties order from offset onward. For example, with offset 2,
        // messageTitle (ordinal 3) comes from cursor column 5. Nullable TEXT columns are checked
        // with isNull first; NOT NULL columns are read directly.
        OrderRemindMessage entity = new OrderRemindMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isClicked
            cursor.getLong(offset + 2), // messageTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageContent
            cursor.getLong(offset + 5), // liveId
            cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // liveName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // timeStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderRemindMessage entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions the
        // constructor variant uses, so keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any non-zero stored value reads as true: a row holding 1 gives true and 0 gives false.
        entity.setIsClicked(cursor.getShort(offset + 1) != 0);
        entity.setMessageTime(cursor.getLong(offset + 2));
        entity.setMessageTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLiveId(cursor.getLong(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setLiveName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderRemindMessage entity, long rowId) {
        // Receives SQLite's new row id after an insert. Storing it on the entity lets later getKey
        // and hasKey calls see the assigned key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OrderRemindMessage entity) {
        // A null entity yields null instead of throwing. An entity never inserted also yields null
        // because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderRemindMessage entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. A false
        // result marks an entity without an assigned id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows in place and refresh an existing instance
        // through the second readEntity.
        return true;
    }
    
}
