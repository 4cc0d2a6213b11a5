package cn.melmerex.ott.greendao.mydao;

import cn.melmerex.ott.App;
import cn.melmerex.ott.greendao.dao.SystemNotifyMessageDao;
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;

import java.util.List;

/**
 * Rows here can be flagged through IsDelete without being removed, so loadAll still returns them.
 */
public class MySystemNotifyMessageDao {

    // 插入数据
    public static void insert(SystemNotifyMessage systemNotifyMessage) {
        App.getDaoSessionInstance().getSystemNotifyMessageDao().insert(systemNotifyMessage);
    }


    // 查询全部数据并降序排列
    public static List<SystemNotifyMessage> loadAll() {
        return App.getDaoSessionInstance().getSystemNotifyMessageDao().queryBuilder().orderDesc(SystemNotifyMessageDao.Properties.MessageTime).list();
    }

    // 查询未删除的全部数据并降序排列
    public static List<SystemNotifyMessage> loadAllNotDelete() {
        // Use this one, not loadAll, for the list a user should see.
        return App.getDaoSessionInstance().getSystemNotifyMessageDao().queryBuilder().orderDesc(SystemNotifyMessageDao.Properties.MessageTime).where(SystemNotifyMessageDao.Properties.IsDelete.eq(false)).list();
    }


    // 返回未读条目数并且未删除
    public static long countUnclicked() {
        // Both conditions must hold, so a row flagged as deleted is never counted, even when
        // unread.
        return App.getDaoSessionInstance().getSystemNotifyMessageDao().queryBuilder().where(SystemNotifyMessageDao.Properties.IsClicked.eq(false), SystemNotifyMessageDao.Properties.IsDelete.eq(false)).count();
    }

    // 更新数据
    public static void update(SystemNotifyMessage systemNotifyMessage) {
        App.getDaoSessionInstance().getSystemNotifyMessageDao().update(systemNotifyMessage);
    }

    // 删除所有数据
    public static void deleteAll() {
        // Removes rows outright, including those only flagged through IsDelete.
        App.getDaoSessionInstance().getSystemNotifyMessageDao().deleteAll();
    }
}
