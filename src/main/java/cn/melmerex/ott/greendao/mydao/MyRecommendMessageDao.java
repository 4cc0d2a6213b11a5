package cn.melmerex.ott.greendao.mydao;

import cn.melmerex.ott.App;
import cn.melmerex.ott.greendao.dao.RecommendMessageDao;
import cn.melmerex.ott.greendao.entity.RecommendMessage;

import java.util.List;

/**
 * Static helpers over the recommend message table. There is no single-row delete and no IsDelete
 * filter.
 */
public class MyRecommendMessageDao {

    // 插入数据
    public static void insert(RecommendMessage recommendMessage) {
        App.getDaoSessionInstance().getRecommendMessageDao().insert(recommendMessage);
    }

    // 查询全部数据并降序排列
    public static List<RecommendMessage> loadAll(){
        // Newest messageTime comes first, and an empty table gives an empty list.
        return App.getDaoSessionInstance().getRecommendMessageDao().queryBuilder().orderDesc(RecommendMessageDao.Properties.MessageTime).list();
    }

    // 返回未读条目数
    public static long countUnclicked() {
        // Unread means IsClicked is false.
        return App.getDaoSessionInstance().getRecommendMessageDao().queryBuilder().where(RecommendMessageDao.Properties.IsClicked.eq(false)).count();
    }

    // 更新数据
    public static void update(RecommendMessage recommendMessage) {
        App.getDaoSessionInstance().getRecommendMessageDao().update(recommendMessage);
    }

    // 删除所有数据
    public static void deleteAll() {
        App.getDaoSessionInstance().getRecommendMessageDao().deleteAll();
    }

}
