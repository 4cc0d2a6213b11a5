package cn.melmerex.ott.greendao.mydao;

import cn.melmerex.ott.App;
import cn.melmerex.ott.greendao.dao.CommentMessageDao;
import cn.melmerex.ott.greendao.entity.CommentMessage;

import java.util.List;

/**
 * Static helpers over the comment message table. Each call goes through the app-wide DAO session.
 */
public class MyCommentMessageDao {

    // 插入数据
    public static void insert(CommentMessage commentMessage) {
        App.getDaoSessionInstance().getCommentMessageDao().insert(commentMessage);
    }

    // 删除数据
    public static void delete(long id) {
        App.getDaoSessionInstance().getCommentMessageDao().deleteByKey(id);
    }

    // 删除所有数据
    public static void deleteAll(){
        App.getDaoSessionInstance().getCommentMessageDao().deleteAll();
    }

    // 更新数据
    public static void update(CommentMessage commentMessage) {
        App.getDaoSessionInstance().getCommentMessageDao().update(commentMessage);
    }

    // 查询全部数据并按时间降序排列
    public static List<CommentMessage> loadAll() {
        // This sorts by Time, not MessageTime as the other message helpers do.
        return App.getDaoSessionInstance().getCommentMessageDao().queryBuilder().orderDesc(CommentMessageDao.Properties.Time).list();
    }

    // 返回未读条目数
    public static long countUnclicked() {
        // Unread means IsClicked is false. Set a row clicked and update it to lower this count.
        return App.getDaoSessionInstance().getCommentMessageDao().queryBuilder().where(CommentMessageDao.Properties.IsClicked.eq(false)).count();
    }
}
