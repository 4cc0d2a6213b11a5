/*
 * Subclasses differ only in how they read the play position. The base builds the frame, creates
 * the overlay, starts its first load at getPlayPosition() and tears the overlay down with the
 * view. The content id travels in the fragment arguments, set by withContent and read back by
 * getVid.
 */
package cn.melmerex.ott.ui.detail.player.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.detail.BaseDetailActivity;
import cn.melmerex.ott.ui.detail.view.DanmakuLayout;

/**
 * The player area of a detail page: the video surface (no player is built in; playing a video is
 * a renderer's work) under the danmaku overlay, which loads the content's danmakus at the play
 * position when the area is made.
 */
public abstract class DanmakuPlayerFrag extends BaseFragment {
    private static final String CONTENT_ID = "contentId";
    private DanmakuLayout danmakuLayout;

    /**
     * Keeping the id in the arguments rather than in a field lets it survive the fragment being
     * recreated; the generic type hands back the caller's own subclass.
     */
    static <T extends DanmakuPlayerFrag> T withContent(T frag, long contentId) {
        Bundle args = new Bundle();
        args.putLong(CONTENT_ID, contentId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setBackgroundColor(Color.BLACK);
        // Must be assigned before getPlayPosition is called below, since PlayerFrag reads the
        // position from this layout.
        danmakuLayout = new DanmakuLayout(this, getActivity());
        frame.addView(danmakuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        danmakuLayout.setVisibView();
        danmakuLayout.getDanmakuData((int) getPlayPosition(), 0);
        return frame;
    }

    @Override
    public void onDestroyView() {
        // Called before super.onDestroyView, while the overlay is still part of the view.
        danmakuLayout.onDestary();
        super.onDestroyView();
    }

    /** The content playing. */
    public long getVid() {
        // Throws if the fragment was made without withContent, because getArguments() is then
        // null.
        return getArguments().getLong(CONTENT_ID);
    }

    /** Where the video is, in seconds: the time of a danmaku sent now. */
    public abstract long getPlayPosition();

    public DanmakuLayout getDanmakuLayout() {
        return danmakuLayout;
    }

    /** The edit button of a signed-in user: the page opens its danmaku input. */
    public void showEditDanmaku() {
        ((BaseDetailActivity) getActivity()).showEditDanmaku();
    }
}
