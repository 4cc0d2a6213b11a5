/*
 * A caller gives each layout a group index with setTags and one TabSelectedListener. A single
 * inner OnTabSelectedListener wraps that listener and passes the layout itself as the first
 * argument. One listener can therefore serve several layouts and read getTags() to know the group.
 */
package cn.melmerex.ott.ui.screening.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A TabLayout for one filter group: its tag tells the group's index, and its listener hears which
 * ScreeTabLayout a tab event came from.
 */
public class ScreeTabLayout extends TabLayout {

    public interface TabSelectedListener {
        void onTabSelected(ScreeTabLayout tabLayout, TabLayout.Tab tab);

        void onTabUnselected(ScreeTabLayout tabLayout, TabLayout.Tab tab);

        void onTabReselected(ScreeTabLayout tabLayout, TabLayout.Tab tab);
    }

    /**
     * A plain int, 0 until setTags is called, so an untagged layout reads as group 0.
     */
    private int tags;
    /**
     * The wrapper this class added, kept so a later call can remove exactly that one.
     */
    private OnTabSelectedListener forwarder;

    public ScreeTabLayout(Context context) {
        super(context);
    }

    public ScreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    public int getTags() {
        return tags;
    }

    /** Replaces the listener set before (listeners added with addOnTabSelectedListener stay). */
    public void setOnTabSelectedListener(final TabSelectedListener listener) {
        // Removing the old wrapper first keeps at most one forwarder; otherwise every call would
        // add another and events would repeat.
        if (forwarder != null) {
            removeOnTabSelectedListener(forwarder);
            forwarder = null;
        }
        // A null listener only clears the old one.
        if (listener == null) {
            return;
        }
        forwarder = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(ScreeTabLayout.this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected(ScreeTabLayout.this, tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselected(ScreeTabLayout.this, tab);
            }
        };
        addOnTabSelectedListener(forwarder);
    }
}
