/*
 * Binds a list of ProListBean items to RecyclerView rows that each show an image and a display
 * name, and reports row taps through an optional listener. setData swaps in the list and redraws
 * every row. onCreateViewHolder makes the adapter itself the click handler of each row.
 * onBindViewHolder stores the row's position as the view id, and onClick reads that id back and
 * passes it to the listener as the position.
 */
package cn.melmerex.ott.ui.aggregation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.aggregation.bean.ProListBean;
import cn.melmerex.ott.utils.img.ImageFetcher;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonHolderView> implements View.OnClickListener {
    private final String TAG = PersonAdapter.class.getSimpleName();
    private List<ProListBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;

    public PersonAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新adapter
     */
    public void setData(List<ProListBean> mListData) {
        // The list is kept by reference, not copied. A null list is accepted and makes
        // getItemCount return 0, so nothing is bound.
        this.mListData = mListData;
        // Full refresh with no per-item diff, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public PersonHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.person_and_tag_adapter_item, parent, false);
        // One handler is shared by all rows; onClick tells rows apart only by the id set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new PersonHolderView(view);
    }

    @Override
    public void onBindViewHolder(PersonHolderView holder, int position) {
        // The view id carries the position. It is set again on each bind so a recycled view
        // reports its current row, not the row it showed before.
        holder.itemView.setId(position);
        // The image URL comes from the bean, and a color resource is passed along with the target
        // view.
        ImageFetcher.getInstance().loadImage(mListData.get(position).getImg(), holder.img_person, R.color.home_bg_color);
        holder.tv_person_name.setText(mListData.get(position).getDisplayName());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0; otherwise the result is the list size.
        return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
    }

    class PersonHolderView extends RecyclerView.ViewHolder {
        private ImageView img_person;//人物头像
        private TextView tv_person_name;//人物名字

        public PersonHolderView(View itemView) {
            super(itemView);
            img_person = itemView.findViewById(R.id.img_person_item);
            tv_person_name = itemView.findViewById(R.id.tv_person_item_name);
        }
    }

    @Override
    public void onClick(View v) {
        if (personOnItemClickListener != null) {
            // The position is the id stored at bind time, so a tap on the third row reports 2.
            personOnItemClickListener.onItemClick(v, v.getId());
        }
    }

    //对外点击事件
    public interface PersonOnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setPersonOnItemClickListener is called; taps are ignored while it is null.
     */
    private PersonOnItemClickListener personOnItemClickListener;

    public void setPersonOnItemClickListener(PersonOnItemClickListener personOnItemClickListener) {
        this.personOnItemClickListener = personOnItemClickListener;
    }
}
