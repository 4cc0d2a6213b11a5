/*
 * Single pager-indicator dot: inflates detail_voteview_viewpager_dot_layout into this
 * RelativeLayout and exposes setImageView, so the owner can switch the dot between selected and
 * unselected images.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;

/**
 * 详情页投票圆点显示
 */

public class DetailVoteDotView extends RelativeLayout {

    private static String TAG = DetailVoteDotView.class.getName();
    private Activity activity;
    private View contextView;
    private ImageView imageView;

    public DetailVoteDotView(Context context) {
        super(context);
        init(context);
    }

    public DetailVoteDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailVoteDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Every constructor routes here, so each one requires an Activity context for this cast.
        activity = (Activity) context;
        contextView = View.inflate(context,
                R.layout.detail_voteview_viewpager_dot_layout, this);
        if (!isInEditMode())
            initView();
    }

    private void initView() {
        imageView = contextView.findViewById(R.id.iv_detail_voteview_pager_dot_view);
    }

    /**
     * Works only on instances built outside edit mode, because imageView is bound only there.
     */
    public void setImageView(int resourceID) {
        imageView.setImageResource(resourceID);
    }

}
