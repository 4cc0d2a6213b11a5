/*
 * Adjusts a view's size, margins and visibility by editing its LayoutParams and setting them back,
 * which makes the view lay out again.
 */
package cn.melmerex.ott.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Sets a view's width and height, keeping the kind of LayoutParams its parent gave it.
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no params yet gets new margin params.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setLayoutParamsValueByMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Margins need MarginLayoutParams. Other params are copied into one, keeping their width
        // and height, and missing params become WRAP_CONTENT in both directions.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            params = new ViewGroup.MarginLayoutParams(params == null
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params);
        }
        ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        // Setting the params back is what applies the margins; changing the object alone would not
        // request a layout.
        view.setLayoutParams(params);
    }

    public static void setViewVisibility(View view, boolean visible) {
        // Hidden views use GONE, so they also take up no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
