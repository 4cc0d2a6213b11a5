/*
 * Converts RecommendMessage objects to and from rows of the RECOMMEND_MESSAGE SQLite table for
 * greenDAO's AbstractDao, which invokes these methods during insert, update and load. The eleven
 * fields keep one position across the class. Properties ordinal n is column n in createTable, bind
 * index n + 1 in both bindValues overloads, and cursor column offset + n in both readEntity
 * methods. Here messageTime precedes isClicked, so positions differ from similar tables and must
 * be taken from this class alone. A null Long id is left unbound so SQLite creates it, and
 * updateKeyAfterInsert writes that id back to the entity.
 */
package cn.melmerex.ott.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.melmerex.ott.greendao.entity.RecommendMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMEND_MESSAGE".
*/
public class RecommendMessageDao extends AbstractDao<RecommendMessage, Long> {

    /**
     * Matches the quoted name in createTable and dropTable. Rename all three together.
     */
    public static final String TABLENAME = "RECOMMEND_MESSAGE";

    /**
     * Properties of entity RecommendMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key in the _id column. Its ordinal 0 places it at
         * bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageTime = new Property(1, long.class, "messageTime", false, "MESSAGE_TIME");
        /**
         * A boolean kept in an INTEGER column as 1 or 0. It is ordinal 2 here, not 1, so it binds
         * at index 3.
         */
        public final static Property IsClicked = new Property(2, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property MessageTitle = new Property(3, String.class, "messageTitle", false, "MESSAGE_TITLE");
        public final static Property MessageContent = new Property(4, String.class, "messageContent", false, "MESSAGE_CONTENT");
        /**
         * Declared int and stored as INTEGER. It is bound through bindLong, which widens it, and
         * read back with getInt.
         */
        public final static Property MessageType = new Property(5, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property ContentId = new Property(6, long.class, "contentId", false, "CONTENT_ID");
        public final static Property Action = new Property(7, String.class, "action", false, "ACTION");
        public final static Property Sid = new Property(8, String.class, "sid", false, "SID");
        public final static Property EpgId = new Property(9, String.class, "epgId", false, "EPG_ID");
        public final static Property TimeStr = new Property(10, String.class, "timeStr", false, "TIME_STR");
    }


    public RecommendMessageDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept unchanged. With false, execSQL fails if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 1: messageTime
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 2: isClicked
                "\"MESSAGE_TITLE\" TEXT," + // 3: messageTitle
                "\"MESSAGE_CONTENT\" TEXT," + // 4: messageContent
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 5: messageType
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 6: contentId
                "\"ACTION\" TEXT," + // 7: action
                "\"SID\" TEXT," + // 8: sid
                "\"EPG_ID\" TEXT," + // 9: epgId
                "\"TIME_STR\" TEXT);"); // 10: timeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped. With false, execSQL fails when the table
        // does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendMessage entity) {
        // The statement is reused between entities. Clearing makes each slot left unbound below
        // NULL rather than the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and the AUTOINCREMENT key assigns a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageTime());
        // Booleans become 1L or 0L. For example, an entity with isClicked true writes 1 into
        // IS_CLICKED.
        stmt.bindLong(3, entity.getIsClicked() ? 1L: 0L);
 
        String messageTitle = entity.getMessageTitle();
        // Null strings are skipped, so the cleared slot stores NULL, which readEntity maps back to
        // null.
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        // messageType and contentId are primitives in NOT NULL columns, so they bind without a
        // null check.
        stmt.bindLong(6, entity.getMessageType());
        stmt.bindLong(7, entity.getContentId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(8, action);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(9, sid);
        }
 
        String epgId = entity.getEpgId();
        if (epgId != null) {
            // epgId is ordinal 9, so it binds at index 10, one above its Properties ordinal like
            // every field here.
            stmt.bindString(10, epgId);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(11, timeStr);
        }
    }

    /**
     * Repeats the DatabaseStatement binding on Android's raw SQLiteStatement. Both overloads must
     * use the same indexes and null handling, or rows would be stored differently depending on
     * which one runs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageTime());
        stmt.bindLong(3, entity.getIsClicked() ? 1L: 0L);
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        stmt.bindLong(6, entity.getMessageType());
        stmt.bindLong(7, entity.getContentId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(8, action);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(9, sid);
        }
 
        String epgId = entity.getEpgId();
        if (epgId != null) {
            stmt.bindString(10, epgId);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(11, timeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL key returns null
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecommendMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns at offset + ordinal. For example, with offset 4,
        // epgId (ordinal 9) is read from cursor column 13. TEXT columns pass through an isNull
        // check, while NOT NULL numeric columns are read directly.
        RecommendMessage entity = new RecommendMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // messageTime
            cursor.getShort(offset + 2) != 0, // isClicked
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageContent
            cursor.getInt(offset + 5), // messageType
            cursor.getLong(offset + 6), // contentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // action
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // epgId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // timeStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecommendMessage entity, int offset) {
        // Refreshes an existing instance using exactly the positions of the constructor variant
        // above, so any column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageTime(cursor.getLong(offset + 1));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsClicked(cursor.getShort(offset + 2) != 0);
        entity.setMessageTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt matches the int field, and the value was written by bindLong in bindValues.
        entity.setMessageType(cursor.getInt(offset + 5));
        entity.setContentId(cursor.getLong(offset + 6));
        entity.setAction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEpgId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeStr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecommendMessage entity, long rowId) {
        // rowId is the id SQLite assigned during the insert. Copying it into the entity lets
        // getKey and hasKey report the key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RecommendMessage entity) {
        // A null entity returns null rather than throwing, and so does an entity whose id has not
        // been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RecommendMessage entity) {
        // Reads entity.getId() directly, so a non-null entity is required. False means the entity
        // has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True permits in-place updates and refreshing existing instances through the second
        // readEntity.
        return true;
    }
    
}
