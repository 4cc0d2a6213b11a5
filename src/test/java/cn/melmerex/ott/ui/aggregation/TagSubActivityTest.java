package cn.melmerex.ott.ui.aggregation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.ui.user.UserAndColActivity;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TagSubActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTagsProgrammesAndSubscribingShowInTheCollectionUntilUnsubscribed() throws Exception {
        TestServer.signIn("13900000072");
        TestServer.startApp();
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView subscribed = (RecyclerView) collection.findViewById(R.id.crv_tag);

        Bundle bundle = new Bundle();
        bundle.putString("TAG_NAME", "古装");
        final TagSubActivity tag = Robolectric.buildActivity(TagSubActivity.class,
                new Intent("open_tag_detail_page").putExtra("activity_bundle_extra", bundle)).setup().get();
        final RecyclerView grid = (RecyclerView) tag.findViewById(R.id.rlv_tag);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null
                && "订阅".equals(text(tag, R.id.home_title_right)));
        assertEquals("关于古装的内容", text(tag, R.id.tv_tag_title));
        assertEquals("锦绣山河", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_person_item_name)).getText().toString());

        tag.findViewById(R.id.img_tag_attention).performClick();
        TestServer.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast())
                && subscribed.getAdapter().getItemCount() == 1 && subscribed.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已订阅", text(tag, R.id.home_title_right));
        assertEquals("古装", ((TextView) subscribed.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_tag_name)).getText().toString());

        tag.findViewById(R.id.img_tag_attention).performClick();
        TestServer.waitFor(() -> "订阅取消".equals(ShadowToast.getTextOfLatestToast()) && subscribed.getAdapter().getItemCount() == 0);
    }
}
