package cn.melmerex.ott.ui.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Extended ListAdapter in order to present the user with indicators for every
 * new section that starts. The adapter must make sure that it returns views for
 * the headers via the method
 * {@link StickyListHeadersAdapter#getHeaderView(int, View, ViewGroup)}. Its
 * then up to the adapter to recycle the views.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header for the group at the specified
     * position. You can either create a View manually or inflate it from an
     * XML layout file.
     * 获取指定位置所属组的头部视图。可以手动创建视图，也可以从XML布局文件加载。
     *
     * @param position 相对于adapter中所有元素的位置，而不是在所属组内的位置
     * @param convertView 重复使用的视图
     * @param parent 父ViewGroup
     *
     * @return Returns a View for at the given group position
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 返回指定位置所属组的头部ID。ID相同的项目共享同一个头部。
     *
     * @param position 项目在adapter中的位置
     * @return the header id for the given position
     */
    long getHeaderId(int position);

}
