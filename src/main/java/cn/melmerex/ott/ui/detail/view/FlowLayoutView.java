/*
 * Adds no behaviour to TagListView. The two constructors only forward, and the one taking
 * AttributeSet is the one layout inflation calls when the view is declared in XML.
 */
package cn.melmerex.ott.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.melmerex.ott.widgets.pmrecyclerview.widget.TagListView;

/**
 * The danmaku panel's shortcut phrases, laid out in rows like tags.
 */
public class FlowLayoutView extends TagListView {

    public FlowLayoutView(Context context) {
        super(context);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
