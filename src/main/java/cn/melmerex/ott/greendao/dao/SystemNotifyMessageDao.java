/*
 * Translates SystemNotifyMessage objects to and from rows of the SYSTEM_NOTIFY_MESSAGE SQLite
 * table for greenDAO's AbstractDao, which calls these hooks as it inserts, updates and loads
 * entities. Eleven fields share one fixed layout. Properties ordinal n is column n in createTable,
 * bind index n + 1 in both bindValues overloads, and cursor column offset + n in both readEntity
 * methods. It holds two booleans, isClicked and isDelete, each stored as a 1 or 0 INTEGER. A null
 * id is left unbound so SQLite generates it, and updateKeyAfterInsert puts that value back on the
 * entity.
 */
package cn.melmerex.ott.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYSTEM_NOTIFY_MESSAGE".
*/
public class SystemNotifyMessageDao extends AbstractDao<SystemNotifyMessage, Long> {

    /**
     * Equal to the quoted name in createTable and dropTable. Change all three together.
     */
    public static final String TABLENAME = "SYSTEM_NOTIFY_MESSAGE";

    /**
     * Properties of entity SystemNotifyMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key in _id. Ordinal 0 gives bind index 1 and cursor
         * column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsClicked = new Property(1, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageTitle = new Property(3, String.class, "messageTitle", false, "MESSAGE_TITLE");
        public final static Property MessageContent = new Property(4, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageTime = new Property(5, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property ProductId = new Property(6, String.class, "productId", false, "PRODUCT_ID");
        public final static Property TradeNo = new Property(7, String.class, "tradeNo", false, "TRADE_NO");
        /**
         * An int stored as a NOT NULL INTEGER. It is written with bindLong and read with getInt.
         */
        public final static Property Showtype = new Property(8, int.class, "showtype", false, "SHOWTYPE");
        public final static Property TimeStr = new Property(9, String.class, "timeStr", false, "TIME_STR");
        /**
         * The last field, ordinal 10. It binds at index 11 and is stored as 1 or 0 in a NOT NULL
         * column.
         */
        public final static Property IsDelete = new Property(10, boolean.class, "isDelete", false, "IS_DELETE");
    }


    public SystemNotifyMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemNotifyMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched. With false, execSQL fails
        // when it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTIFY_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 1: isClicked
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"MESSAGE_TITLE\" TEXT," + // 3: messageTitle
                "\"MESSAGE_CONTENT\" TEXT," + // 4: messageContent
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 5: messageTime
                "\"PRODUCT_ID\" TEXT," + // 6: productId
                "\"TRADE_NO\" TEXT," + // 7: tradeNo
                "\"SHOWTYPE\" INTEGER NOT NULL ," + // 8: showtype
                "\"TIME_STR\" TEXT," + // 9: timeStr
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 10: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is absent. With true, nothing happens in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTIFY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNotifyMessage entity) {
        // The statement is reused between entities. Clearing bindings makes each slot not bound
        // below NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key gets a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // True becomes 1L and false 0L, which readEntity turns back with a non-zero test.
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageType());
 
        String messageTitle = entity.getMessageTitle();
        // Null strings are not bound, so the cleared slot stores NULL, and readEntity turns it
        // back into null.
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        // messageTime is a primitive in a NOT NULL column, so it binds with no null check.
        stmt.bindLong(6, entity.getMessageTime());
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String tradeNo = entity.getTradeNo();
        if (tradeNo != null) {
            stmt.bindString(8, tradeNo);
        }
        stmt.bindLong(9, entity.getShowtype());
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(10, timeStr);
        }
        // isDelete binds last at index 11. For example, a deleted entity writes 1 into IS_DELETE.
        stmt.bindLong(11, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's raw SQLiteStatement. Both must bind
     * identical indexes and skip the same nulls, or rows would differ depending on which one is
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNotifyMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsClicked() ? 1L: 0L);
        stmt.bindLong(3, entity.getMessageType());
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(4, messageTitle);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
        stmt.bindLong(6, entity.getMessageTime());
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(7, productId);
        }
 
        String tradeNo = entity.getTradeNo();
        if (tradeNo != null) {
            stmt.bindString(8, tradeNo);
        }
        stmt.bindLong(9, entity.getShowtype());
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(10, timeStr);
        }
        stmt.bindLong(11, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL key gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemNotifyMessage readEntity(Cursor cursor, int offset) {
        // Constructs the entity from columns at offset + ordinal. For example, with offset 0,
        // isDelete is cursor column 10 and timeStr is column 9. TEXT columns are checked with
        // isNull, while NOT NULL numeric columns are read directly.
        SystemNotifyMessage entity = new SystemNotifyMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isClicked
            cursor.getInt(offset + 2), // messageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageContent
            cursor.getLong(offset + 5), // messageTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tradeNo
            cursor.getInt(offset + 8), // showtype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeStr
            cursor.getShort(offset + 10) != 0 // isDelete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemNotifyMessage entity, int offset) {
        // Refreshes an existing instance from the same positions as the constructor variant, so
        // column changes must go into both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any non-zero stored value reads as true, so 1 yields true and 0 yields false. isDelete
        // below is read the same way.
        entity.setIsClicked(cursor.getShort(offset + 1) != 0);
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setMessageTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageTime(cursor.getLong(offset + 5));
        entity.setProductId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTradeNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getInt reads back the int that bindValues wrote with bindLong.
        entity.setShowtype(cursor.getInt(offset + 8));
        entity.setTimeStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDelete(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemNotifyMessage entity, long rowId) {
        // rowId is the id SQLite chose for the inserted row. Storing it on the entity makes getKey
        // and hasKey see it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SystemNotifyMessage entity) {
        // A null entity returns null instead of throwing, as does an entity whose id is still
        // unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SystemNotifyMessage entity) {
        // Calls getId on entity directly, so it needs a non-null entity. False means the entity
        // has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows in-place updates and refreshing existing instances through the second
        // readEntity.
        return true;
    }
    
}
