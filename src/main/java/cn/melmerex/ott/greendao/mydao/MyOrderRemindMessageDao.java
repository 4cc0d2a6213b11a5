package cn.melmerex.ott.greendao.mydao;

import cn.melmerex.ott.App;
import cn.melmerex.ott.greendao.dao.OrderRemindMessageDao;
import cn.melmerex.ott.greendao.entity.OrderRemindMessage;

import java.util.List;

/**
 * Static helpers over the order reminder table, where insert keeps liveName unique.
 */
public class MyOrderRemindMessageDao {

    // 插入数据
    public static void insert(OrderRemindMessage orderRemindMessage) {

        // 先判断表中数据是否已经存在该条目
        // 存在的话取消插入，不存在才插入数据
        List<OrderRemindMessage> list = loadAll();

        // If any stored row has the same liveName, the new one is dropped with no signal. The
        // older row and its clicked state stay. Each insert reads the whole table first.
        if(list!=null && list.size()>0){
            for(OrderRemindMessage stored : list){
                if(stored.getLiveName().equals(orderRemindMessage.getLiveName())){
                    return;
                }
            }
        }
        App.getDaoSessionInstance().getOrderRemindMessageDao().insert(orderRemindMessage);
    }

    // 删除数据
    public static void delete(long id) {
        App.getDaoSessionInstance().getOrderRemindMessageDao().deleteByKey(id);
    }

    // 删除所有数据
    public static void deleteAll(){
        App.getDaoSessionInstance().getOrderRemindMessageDao().deleteAll();
    }


    // 查询全部数据并降序排列
    public static List<OrderRemindMessage> loadAll() {
        // Newest messageTime comes first. insert also uses this list for its duplicate check.
        return App.getDaoSessionInstance().getOrderRemindMessageDao().queryBuilder().orderDesc(OrderRemindMessageDao.Properties.MessageTime).list();
    }

    // 返回未读条目数
    public static long countUnclicked() {
        return App.getDaoSessionInstance().getOrderRemindMessageDao().queryBuilder().where(OrderRemindMessageDao.Properties.IsClicked.eq(false)).count();
    }

    // 更新数据
    public static void update(OrderRemindMessage orderRemindMessage) {
        App.getDaoSessionInstance().getOrderRemindMessageDao().update(orderRemindMessage);
    }


}
