/*
 * A themed dialog whose four buttons all end by dismissing it. Callers build it, call initData
 * with the source activity and content ids, then show it. A chat or timeline tap goes through
 * share with a target number, and the copy button goes straight to ShareUtils.shareFZ. The
 * forContent flag, fixed at construction, hides the copy button and also picks which
 * ShareUtils.shareWX form share uses.
 */
package cn.melmerex.ott.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.melmerex.ott.App;
import cn.telrotix.grand.R;

/**
 * The share choices: a WeChat chat, the WeChat timeline, copying the link, cancel. A dialog for a
 * content shares the link of its detail page (ShareUtils builds it from the vid and videoType); one
 * for no content shares the app's page and has no link to copy. The current Activity's title is the
 * shared title.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private final boolean forContent;
    private Activity activity;
    private long vid;
    private int videoType;

    public ShareDialog(Context context, int theme) {
        // The two-argument form always builds a content dialog.
        this(context, theme, true);
    }

    public ShareDialog(Context context, int theme, boolean forContent) {
        super(context, theme);
        this.forContent = forContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_copy_link).setOnClickListener(this);
        // Hidden for a no-content dialog, so the copy case in onClick is reached only when
        // forContent is true.
        findViewById(R.id.share_copy_link).setVisibility(forContent ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /** The screen the dialog shares from, and its content (vid 0 for none; videoType 1 = live). */
    public void initData(Activity activity, long vid, int videoType) {
        // Must run before any button is tapped, because share and shareFZ read activity, which
        // stays null until it is set here.
        this.activity = activity;
        this.vid = vid;
        this.videoType = videoType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx_friend:
                share(0);
                break;
            case R.id.share_wx_circle:
                share(1);
                break;
            case R.id.share_copy_link:
                ShareUtils.shareFZ(activity, videoType, vid);
                break;
        }
        // Runs for every button, cancel included, after that button's action.
        dismiss();
    }

    /**
     * sharType goes unchanged to ShareUtils: 0 from the chat button, 1 from the timeline button.
     */
    private void share(int sharType) {
        // String.valueOf turns a null title into the text "null" rather than failing.
        String title = String.valueOf(activity.getTitle());
        String description = activity.getString(R.string.share_description);
        if (forContent) {
            ShareUtils.shareWX(activity, videoType, sharType, vid, title, description, null);
        } else {
            // vid and videoType are not passed here; the app's base URL is shared instead.
            ShareUtils.shareWX(activity, sharType, App.wxBaseUrl, title, description, null);
        }
    }
}
