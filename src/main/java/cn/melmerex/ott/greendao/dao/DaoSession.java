/*
 * Holds one DAO for each of five message entity types over a single Database and registers each
 * one under its entity class. The constructor clones each DAO's config from the supplied map and
 * gives the clone an identity scope of the requested type. It then builds the DAO on that clone
 * and registers it. clear() empties those five identity scopes, and the getters return the same
 * DAO instances for the session's whole lifetime.
 */
package cn.melmerex.ott.greendao.dao;

import cn.melmerex.ott.greendao.entity.CommentMessage;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.OrderRemindMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs in the map. Each copy carries this session's own identity
     * scope, so filling or clearing it leaves the map's configs untouched.
     */
    private final DaoConfig commentMessageDaoConfig;
    private final DaoConfig discountActivityMessageDaoConfig;
    private final DaoConfig orderRemindMessageDaoConfig;
    private final DaoConfig recommendMessageDaoConfig;
    private final DaoConfig systemNotifyMessageDaoConfig;

    private final CommentMessageDao commentMessageDao;
    private final DiscountActivityMessageDao discountActivityMessageDao;
    private final OrderRemindMessageDao orderRemindMessageDao;
    private final RecommendMessageDao recommendMessageDao;
    private final SystemNotifyMessageDao systemNotifyMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, and every DAO below works through it.
        super(db);

        // The map lookup is dereferenced at once, so daoConfigMap must hold an entry for each of
        // the five DAO classes or construction throws a NullPointerException. The scope is set up
        // on the clone only.
        commentMessageDaoConfig = daoConfigMap.get(CommentMessageDao.class).clone();
        commentMessageDaoConfig.initIdentityScope(type);

        discountActivityMessageDaoConfig = daoConfigMap.get(DiscountActivityMessageDao.class).clone();
        discountActivityMessageDaoConfig.initIdentityScope(type);

        orderRemindMessageDaoConfig = daoConfigMap.get(OrderRemindMessageDao.class).clone();
        orderRemindMessageDaoConfig.initIdentityScope(type);

        recommendMessageDaoConfig = daoConfigMap.get(RecommendMessageDao.class).clone();
        recommendMessageDaoConfig.initIdentityScope(type);

        systemNotifyMessageDaoConfig = daoConfigMap.get(SystemNotifyMessageDao.class).clone();
        systemNotifyMessageDaoConfig.initIdentityScope(type);

        // DAOs are built only after all five configs are ready, since each takes its config and
        // this session.
        commentMessageDao = new CommentMessageDao(commentMessageDaoConfig, this);
        discountActivityMessageDao = new DiscountActivityMessageDao(discountActivityMessageDaoConfig, this);
        orderRemindMessageDao = new OrderRemindMessageDao(orderRemindMessageDaoConfig, this);
        recommendMessageDao = new RecommendMessageDao(recommendMessageDaoConfig, this);
        systemNotifyMessageDao = new SystemNotifyMessageDao(systemNotifyMessageDaoConfig, this);

        // registerDao keys each DAO by its entity class, so the base session's generic entity
        // methods can find the matching DAO.
        registerDao(CommentMessage.class, commentMessageDao);
        registerDao(DiscountActivityMessage.class, discountActivityMessageDao);
        registerDao(OrderRemindMessage.class, orderRemindMessageDao);
        registerDao(RecommendMessage.class, recommendMessageDao);
        registerDao(SystemNotifyMessage.class, systemNotifyMessageDao);
    }
    
    /**
     * Empties the identity scope on all five configs, so later loads read rows from the database
     * again instead of returning cached objects.
     */
    public void clear() {
        commentMessageDaoConfig.clearIdentityScope();
        discountActivityMessageDaoConfig.clearIdentityScope();
        orderRemindMessageDaoConfig.clearIdentityScope();
        recommendMessageDaoConfig.clearIdentityScope();
        systemNotifyMessageDaoConfig.clearIdentityScope();
    }

    public CommentMessageDao getCommentMessageDao() {
        return commentMessageDao;
    }

    public DiscountActivityMessageDao getDiscountActivityMessageDao() {
        return discountActivityMessageDao;
    }

    public OrderRemindMessageDao getOrderRemindMessageDao() {
        return orderRemindMessageDao;
    }

    public RecommendMessageDao getRecommendMessageDao() {
        return recommendMessageDao;
    }

    public SystemNotifyMessageDao getSystemNotifyMessageDao() {
        return systemNotifyMessageDao;
    }

}
