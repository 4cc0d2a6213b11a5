package cn.melmerex.ott.ui.screening.holders;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.img.ImageFetcher;

import com.bumptech.glide.Glide;

public class ListRecyclerViewHolderHelper {
    private static String TAG = ListRecyclerViewHolderHelper.class.getName();

    /**
     * Binds one content item into a RecyclerViewItemHolder. When isDataVisible is false nothing
     * is bound, so a recycled holder keeps whatever an earlier bind left in it.
     */
    public static void ViewHolderHelper(Context mContext, boolean isDataVisible, RecyclerViewItemHolder holder, final ListDataBean.DataBean.ListcontentBean.ContentBean itemBean, final HomeOnItemClickListener listener) {
        RelativeLayout rlLayout = holder.rlLayout;
        ImageView ivBg = holder.ivBg;
        TextView tvName = holder.tvName;

        if (isDataVisible) {
            // An empty display name clears the text an earlier bind left.
            if (!TextUtils.isEmpty(itemBean.getDisplayName())) {
                tvName.setText(itemBean.getDisplayName());
            } else {
                tvName.setText("");
            }

            // The image falls back from img to imgh. When both are empty, the earlier bind's image
            // (or its pending load) is cleared and a plain background colour is set.
            if (!TextUtils.isEmpty(itemBean.getImg())) {
                ImageFetcher.getInstance().loadImage(itemBean.getImg(), ivBg, 0);
            } else if (!TextUtils.isEmpty(itemBean.getImgh())) {
                ImageFetcher.getInstance().loadImage(itemBean.getImgh(), ivBg, 0);
            } else {
                Glide.clear(ivBg);
                ivBg.setBackgroundColor(mContext.getResources().getColor(R.color.black_hui8));
            }

            rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the click does nothing. Receivers read the action under
                    // "bundle_action" and the whole item under "NavigationInfoItemBean".
                    if(listener!= null){
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_action", itemBean.getAction());
                        bundle.putSerializable("NavigationInfoItemBean",itemBean);
                        listener.onItemClickListener(bundle);
                    }
                }
            });
        }
    }

    public static void ViewHolderHelper(Context mContext, boolean isDataVisible, RecyclerViewItemHolder1 holder, final ListDataBean.DataBean.ListcontentBean.ContentBean itemBean, final HomeOnItemClickListener listener) {
    }
}
