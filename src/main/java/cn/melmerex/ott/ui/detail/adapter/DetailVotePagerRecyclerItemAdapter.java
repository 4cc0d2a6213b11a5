/*
 * Binds a list of vote participants into fixed-size tiles, each showing a round image, a name and
 * a tag line. setData swaps the list and redraws every tile. A tap builds a Bundle holding a view
 * type and a URL made from the participant's link and id, and passes it to the
 * HomeOnItemClickListener given at construction. Tile, image and text sizes are set in code
 * through DisplayOldUtils.getValue rather than taken from the layout.
 */
package cn.melmerex.ott.ui.detail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.VoteBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.DisplayOldUtils;
import cn.melmerex.ott.utils.ViewUtils;
import cn.melmerex.ott.utils.img.ImageFetcher;

import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * 投票item中RecyclerView的adapter
 */

public class DetailVotePagerRecyclerItemAdapter extends RecyclerView.Adapter<DetailVotePagerRecyclerItemAdapter.ViewHolder> {
    /**
     * May be null; getItemCount reports zero for a null or empty list, so onBindViewHolder is then
     * never reached.
     */
    private List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList;
    private Context context;
    private HomeOnItemClickListener listener;

    public DetailVotePagerRecyclerItemAdapter(Context context, List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList, HomeOnItemClickListener listener) {
        this.context = context;
        this.participanlistBeanList = participanlistBeanList;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and refreshes all tiles, because no per-item change is
     * tracked.
     */
    public void setData(List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList) {
        this.participanlistBeanList = participanlistBeanList;

        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML root's layout params, which is why the
        // ViewHolder sets the tile size itself.
        View view = View.inflate(parent.getContext(), R.layout.detail_voteview_viewpager_item_recyclerview_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The position is stored as a tag so the click handler reads whatever position this
        // recycled holder was last bound to, not the one captured when its listener was created.
        viewHolder.rlItemAll.setTag(position);

        if (participanlistBeanList != null && participanlistBeanList.size() > 0) {

            // For a null entry the click listener is removed, so a recycled tile cannot open the
            // participant it showed before.
            if (participanlistBeanList.get(position) != null) {
                // An empty small-image URL falls back to activeplate_bg, which the loader also
                // uses as its placeholder.
                if (!StringUtils.isEmpty(participanlistBeanList.get(position).getParticipantSmallImg())) {
                    ImageFetcher.getInstance().loodingImageYuan(context, participanlistBeanList.get(position).getParticipantSmallImg(), viewHolder.ivPic, R.mipmap.activeplate_bg);

                } else {
                    viewHolder.ivPic.setImageResource(R.mipmap.activeplate_bg);

                }

                viewHolder.tvName.setText(participanlistBeanList.get(position).getParticipantName());
                viewHolder.tvDesName.setText(participanlistBeanList.get(position).getParticipantTag());


                viewHolder.rlItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int tagp = (int) viewHolder.rlItemAll.getTag();

                        Bundle bundle = new Bundle();

                        // The id is appended with "&", so it extends a query already in the URL:
                        // "vote?a=1" with id 7 becomes "vote?a=1&participantid=7".
                        String url = (participanlistBeanList.get(tagp).getUrl() + "&" + "participantid" + "=" + participanlistBeanList.get(tagp).getParticipantId());
                        bundle.putInt("vote_viewtype", 1012);
                        bundle.putString("vote_url", url);

                        // The listener decides what to open from vote_viewtype and vote_url; this
                        // adapter does not navigate itself.
                        listener.onItemClickListener(bundle);

                    }
                });

            } else {
                viewHolder.rlItemAll.setOnClickListener(null);
            }

        }
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both yield 0, otherwise the list size.
        return participanlistBeanList != null && participanlistBeanList.size() > 0 ? participanlistBeanList.size() : 0;
    }


    /**
     * Looks up the four views once per holder and sizes them, so binding only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItemAll;
        public ImageView ivPic;
        public TextView tvName;
        public TextView tvDesName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemAll = itemView.findViewById(R.id.rl_detail_voteview_pager_recyclerview_item_all);
            ivPic = itemView.findViewById(R.id.iv_detail_voteview_pager_recyclerview_item_pic);
            tvName = itemView.findViewById(R.id.tv_detail_voteview_pager_recyclerview_item_name);
            tvDesName = itemView.findViewById(R.id.tv_detail_voteview_pager_recyclerview_item_desname);

            // A 180 by 180 tile with a 30 bottom margin, all scaled by DisplayOldUtils.getValue,
            // spaces tiles vertically.
            ViewUtils.setViewLayoutParams(rlItemAll, DisplayOldUtils.getValue(180), DisplayOldUtils.getValue(180));
            ViewUtils.setLayoutParamsValueByMargin(rlItemAll, 0, 0, 0, DisplayOldUtils.getValue(30));


            // The image is 100 by 100 scaled units inside the tile.
            ViewUtils.setViewLayoutParams(ivPic, DisplayOldUtils.getValue(100), DisplayOldUtils.getValue(100));

            // Both text lines take the full width at a fixed height of 50.
            ViewUtils.setViewLayoutParams(tvName, ViewGroup.LayoutParams.MATCH_PARENT, DisplayOldUtils.getValue(50));

            ViewUtils.setViewLayoutParams(tvDesName, ViewGroup.LayoutParams.MATCH_PARENT, DisplayOldUtils.getValue(50));
        }
    }

}
