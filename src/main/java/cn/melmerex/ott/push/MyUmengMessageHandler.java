/*
 * Hooks the push library's message handling. For a notification message it stores a recommendation
 * or discount-activity record read from the message's extra map, posts the string
 * "REFRESH_MESSAGE_POINT" on the default EventBus, and then lets the base class display it. Custom
 * messages and notification building only log and delegate to the base class.
 */
package cn.melmerex.ott.push;

import android.app.Notification;
import android.content.Context;

import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

public class MyUmengMessageHandler extends UmengMessageHandler {

    private static String TAG = MyUmengMessageHandler.class.getSimpleName();

    /**
     * The base call comes last, so the record is saved and the event posted before the
     * notification is displayed.
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        Lg.i(TAG, "dealWithNotificationMessage: " + JSON.toJSONString(uMessage));
        // A messageType other than 1 or 2, or none, matches no case: nothing is stored, and the
        // message is still shown.
        switch (String.valueOf(uMessage.extra.get("messageType"))) {
            case "1"://推荐消息
                RecommendMessage recommendMessage = new RecommendMessage();
                recommendMessage.setMessageTime(System.currentTimeMillis());
                recommendMessage.setIsClicked(false);
                recommendMessage.setTimeStr("");
                recommendMessage.setMessageTitle(uMessage.extra.get("messageTitle"));
                recommendMessage.setMessageContent(uMessage.extra.get("messageContent"));
                // contentId must parse as a long; Long.valueOf throws on a missing or non-numeric
                // value before the event is posted or the base class runs.
                recommendMessage.setContentId(Long.valueOf(uMessage.extra.get("contentId")));
                recommendMessage.setAction(uMessage.extra.get("action"));
                // sid is stored exactly as the string taken from the map.
                recommendMessage.setSid(uMessage.extra.get("sid"));
                recommendMessage.setEpgId(uMessage.extra.get("epgId"));
                MyRecommendMessageDao.insert(recommendMessage);
                break;
            case "2"://优惠活动消息
                DiscountActivityMessage discountActivityMessage = new DiscountActivityMessage();
                discountActivityMessage.setMessageTime(System.currentTimeMillis());
                discountActivityMessage.setIsClicked(false);
                discountActivityMessage.setTimeStr("");
                discountActivityMessage.setActivityContent(uMessage.extra.get("messageContent"));
                discountActivityMessage.setActivityTitle(uMessage.extra.get("messageTitle"));
                discountActivityMessage.setActivityUrl(uMessage.extra.get("pageUrl"));
                discountActivityMessage.setAction(uMessage.extra.get("action"));
                MyDiscountActivityMessageDao.insert(discountActivityMessage);
                break;
        }
        // Posted for every notification message, whether or not a record was stored; subscribers
        // receive the plain String.
        EventBus.getDefault().post("REFRESH_MESSAGE_POINT");
        super.dealWithNotificationMessage(context, uMessage);
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        Lg.i(TAG, "dealWithCustomMessage");
        super.dealWithCustomMessage(context, uMessage);
    }

    /**
     * Only logs; building the notification stays with the base class.
     */
    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        Lg.i(TAG, "getNotification");
        return super.getNotification(context, uMessage);
    }
}
