package cn.melmerex.ott.greendao.mydao;

import cn.melmerex.ott.App;
import cn.melmerex.ott.greendao.dao.DiscountActivityMessageDao;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;

import java.util.List;

/**
 * Static helpers over the discount activity table. Unlike the comment helper, this one has no
 * single-row delete.
 */
public class MyDiscountActivityMessageDao {

    // 插入数据
    public static void insert(DiscountActivityMessage discountActivityMessage) {
        App.getDaoSessionInstance().getDiscountActivityMessageDao().insert(discountActivityMessage);
    }

    // 查询全部数据并降序排列
    public static List<DiscountActivityMessage> loadAll() {
        // Newest messageTime comes first, and an empty table gives an empty list.
        return App.getDaoSessionInstance().getDiscountActivityMessageDao().queryBuilder().orderDesc(DiscountActivityMessageDao.Properties.MessageTime).list();
    }

    // 返回未读条目数
    public static long countUnclicked() {
        // Counts rows with IsClicked false. A row stops counting only after it is updated as
        // clicked.
        return App.getDaoSessionInstance().getDiscountActivityMessageDao().queryBuilder().where(DiscountActivityMessageDao.Properties.IsClicked.eq(false)).count();
    }

    // 更新数据
    public static void update(DiscountActivityMessage discountActivityMessage) {
        App.getDaoSessionInstance().getDiscountActivityMessageDao().update(discountActivityMessage);
    }

    // 删除所有数据
    public static void deleteAll(){
        App.getDaoSessionInstance().getDiscountActivityMessageDao().deleteAll();
    }

}
