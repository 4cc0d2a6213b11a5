/*
 * Opens TopicActivity the way a list item does, with the item in the action bundle, for a topic id
 * served by TestServer. It checks what the screen shows when the topic loads with items, when the
 * topic is unknown and when it has no items. In each case the loading view must end up GONE.
 */
package cn.melmerex.ott.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.ListDataBean;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    /** TopicActivity as a list opens it: the action's bundle holds the clicked item. */
    private static TopicActivity open(String topicId) throws Exception {
        TestServer.startApp();
        // Only contentId and action are set on the item; the bundle keys match those the list
        // pages use.
        ListDataBean.DataBean.ListcontentBean.ContentBean item = new ListDataBean.DataBean.ListcontentBean.ContentBean();
        item.setContentId(topicId);
        item.setAction("open_topic_list_page");
        Bundle bundle = new Bundle();
        bundle.putString("bundle_action", item.getAction());
        bundle.putSerializable("NavigationInfoItemBean", item);
        return Robolectric.buildActivity(TopicActivity.class,
                new Intent("open_topic_list_page").putExtra("activity_bundle_extra", bundle)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aListItemOpensItsTopicWithNameSloganAndItems() throws Exception {
        final TopicActivity topic = open("302");
        final RecyclerView list = topic.findViewById(R.id.ry_topic_list_view);
        // The adapter is set only after loading. Five child views are expected for this topic: the
        // header row plus items.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);
        assertEquals("名家名段", text(topic.findViewById(R.id.topic_title_layout), R.id.home_title_text));
        // Position 0 is the header row with the topic's name and slogan; the items start at
        // position 1.
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("名家名段", text(header, R.id.tv_topic_recyclerview_item_type_one_title_view));
        assertEquals("戏曲名家的传世唱段", text(header, R.id.tv_topic_recyclerview_item_type_one_dec_view));
        assertEquals("锁麟囊", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_topic_recyclerview_item_type_two_name_view));
        assertEquals(View.GONE, topic.findViewById(R.id.octv_looding).getVisibility());
    }

    @Test
    public void anUnknownTopicEndsTheLoadingWithNoItems() throws Exception {
        final TopicActivity topic = open("999");
        TestServer.waitFor(() -> topic.findViewById(R.id.octv_looding).getVisibility() == View.GONE);
        // For an unknown topic the loading view is hidden and no adapter is ever set.
        assertEquals(null, ((RecyclerView) topic.findViewById(R.id.ry_topic_list_view)).getAdapter());
    }

    @Test
    public void aTopicWithoutItemsEndsTheLoading() throws Exception {
        // A topic without items must still hide the loading view. The test passes only if that
        // happens before waitFor gives up.
        final TopicActivity topic = open("303");
        TestServer.waitFor(() -> topic.findViewById(R.id.octv_looding).getVisibility() == View.GONE);
    }
}
