/*
 * Maps CommentMessage objects to rows of the COMMENT_MESSAGE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's eighteen fields into a statement, while readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. Four places fix the column
 * order and must agree: the Properties ordinals, the CREATE TABLE column list, the bind indexes
 * (ordinal plus one) and the cursor positions (offset plus ordinal). After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package cn.melmerex.ott.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.melmerex.ott.greendao.entity.CommentMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMENT_MESSAGE".
*/
public class CommentMessageDao extends AbstractDao<CommentMessage, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "COMMENT_MESSAGE";

    /**
     * Properties of entity CommentMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position, so Id is 0, bound at index 1 and read at
         * offset + 0. Only Id is flagged as the primary key, and it maps to the _id column rather
         * than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageType = new Property(1, int.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * Declared boolean but stored as an INTEGER holding 1 or 0, as bindValues and readEntity
         * show.
         */
        public final static Property IsClicked = new Property(2, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property FromUserName = new Property(3, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property FromUserId = new Property(4, long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property RootId = new Property(7, String.class, "rootId", false, "ROOT_ID");
        public final static Property RootContent = new Property(8, String.class, "rootContent", false, "ROOT_CONTENT");
        public final static Property RootTime = new Property(9, long.class, "rootTime", false, "ROOT_TIME");
        public final static Property RootPraiseCount = new Property(10, int.class, "rootPraiseCount", false, "ROOT_PRAISE_COUNT");
        public final static Property RootUserId = new Property(11, long.class, "rootUserId", false, "ROOT_USER_ID");
        public final static Property RootUserName = new Property(12, String.class, "rootUserName", false, "ROOT_USER_NAME");
        public final static Property RootUserHead = new Property(13, String.class, "rootUserHead", false, "ROOT_USER_HEAD");
        /**
         * ContentId is ordinal 14, so it is bound at index 15 and read at offset + 14; any new
         * property must keep this one-step shift.
         */
        public final static Property ContentId = new Property(14, long.class, "contentId", false, "CONTENT_ID");
        public final static Property VideoType = new Property(15, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property Action = new Property(16, String.class, "action", false, "ACTION");
        public final static Property TimeStr = new Property(17, String.class, "timeStr", false, "TIME_STR");
    }


    /**
     * Builds the DAO from a config alone, with no owning DaoSession.
     */
    public CommentMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, passing its own cloned config and itself.
     */
    public CommentMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the CREATE becomes a no-op on an existing table instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while String fields and the Long id are nullable.
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with no bound id receives a
        // new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 1: messageType
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 2: isClicked
                "\"FROM_USER_NAME\" TEXT," + // 3: fromUserName
                "\"FROM_USER_ID\" INTEGER NOT NULL ," + // 4: fromUserId
                "\"CONTENT\" TEXT," + // 5: content
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"ROOT_ID\" TEXT," + // 7: rootId
                "\"ROOT_CONTENT\" TEXT," + // 8: rootContent
                "\"ROOT_TIME\" INTEGER NOT NULL ," + // 9: rootTime
                "\"ROOT_PRAISE_COUNT\" INTEGER NOT NULL ," + // 10: rootPraiseCount
                "\"ROOT_USER_ID\" INTEGER NOT NULL ," + // 11: rootUserId
                "\"ROOT_USER_NAME\" TEXT," + // 12: rootUserName
                "\"ROOT_USER_HEAD\" TEXT," + // 13: rootUserHead
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 14: contentId
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 15: videoType
                "\"ACTION\" TEXT," + // 16: action
                "\"TIME_STR\" TEXT);"); // 17: timeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP raises an SQL error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentMessage entity) {
        // Resets every parameter to NULL first. Null strings and a null id are simply left
        // unbound, so without this a value bound for an earlier entity on a reused statement would
        // be written into this row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the key and updateKeyAfterInsert
        // writes it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageType());
        // true is stored as 1 and false as 0, which the read side turns back with getShort(...) !=
        // 0.
        stmt.bindLong(3, entity.getIsClicked() ? 1L: 0L);
 
        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(4, fromUserName);
        }
        stmt.bindLong(5, entity.getFromUserId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getTime());
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(8, rootId);
        }
 
        String rootContent = entity.getRootContent();
        if (rootContent != null) {
            stmt.bindString(9, rootContent);
        }
        // For example, rootTime is property 9, so it goes to index 10 here and is read back from
        // offset + 9.
        stmt.bindLong(10, entity.getRootTime());
        stmt.bindLong(11, entity.getRootPraiseCount());
        stmt.bindLong(12, entity.getRootUserId());
 
        String rootUserName = entity.getRootUserName();
        if (rootUserName != null) {
            stmt.bindString(13, rootUserName);
        }
 
        String rootUserHead = entity.getRootUserHead();
        if (rootUserHead != null) {
            stmt.bindString(14, rootUserHead);
        }
        stmt.bindLong(15, entity.getContentId());
        stmt.bindLong(16, entity.getVideoType());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(17, action);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(18, timeStr);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentMessage entity) {
        // Performs the same binding as the DatabaseStatement overload, but on Android's
        // SQLiteStatement. Both overloads must change together whenever a column is added or
        // moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageType());
        stmt.bindLong(3, entity.getIsClicked() ? 1L: 0L);
 
        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(4, fromUserName);
        }
        stmt.bindLong(5, entity.getFromUserId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getTime());
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(8, rootId);
        }
 
        String rootContent = entity.getRootContent();
        if (rootContent != null) {
            stmt.bindString(9, rootContent);
        }
        stmt.bindLong(10, entity.getRootTime());
        stmt.bindLong(11, entity.getRootPraiseCount());
        stmt.bindLong(12, entity.getRootUserId());
 
        String rootUserName = entity.getRootUserName();
        if (rootUserName != null) {
            stmt.bindString(13, rootUserName);
        }
 
        String rootUserHead = entity.getRootUserHead();
        if (rootUserHead != null) {
            stmt.bindString(14, rootUserHead);
        }
        stmt.bindLong(15, entity.getContentId());
        stmt.bindLong(16, entity.getVideoType());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(17, action);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(18, timeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column. offset lets a caller read it from a row where
        // this entity's columns do not start at position 0, and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the all-fields constructor, whose parameter order must follow
        // the property ordinals. Nullable columns are checked with isNull and become null, while
        // NOT NULL columns are read directly.
        CommentMessage entity = new CommentMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // messageType
            cursor.getShort(offset + 2) != 0, // isClicked
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromUserName
            cursor.getLong(offset + 4), // fromUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getLong(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rootId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rootContent
            cursor.getLong(offset + 9), // rootTime
            cursor.getInt(offset + 10), // rootPraiseCount
            cursor.getLong(offset + 11), // rootUserId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rootUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rootUserHead
            cursor.getLong(offset + 14), // contentId
            cursor.getInt(offset + 15), // videoType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // action
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // timeStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentMessage entity, int offset) {
        // Refreshes an existing entity in place from the row, overwriting every field, the id
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageType(cursor.getInt(offset + 1));
        entity.setIsClicked(cursor.getShort(offset + 2) != 0);
        entity.setFromUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUserId(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setRootId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRootContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRootTime(cursor.getLong(offset + 9));
        entity.setRootPraiseCount(cursor.getInt(offset + 10));
        entity.setRootUserId(cursor.getLong(offset + 11));
        entity.setRootUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRootUserHead(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContentId(cursor.getLong(offset + 14));
        entity.setVideoType(cursor.getInt(offset + 15));
        entity.setAction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTimeStr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommentMessage entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. It is stored in the entity and
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommentMessage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CommentMessage entity) {
        // True once an id is set, for example after an insert has gone through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
