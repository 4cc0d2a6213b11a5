/*
 * Shows one round swatch per entry of App.barrageColorList, filling its inner border with that
 * color and giving only the selected position a visible outer border. Taps are passed to the
 * registered listener with the position. The adapter changes the highlight only through
 * setSelectPosition, which redraws every swatch.
 */
package cn.melmerex.ott.ui.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.detail.view.RoundImageView;

public class DanmakuTextColorAdapter extends RecyclerView.Adapter<DanmakuTextColorAdapter.DanmakuItemHolder>{
    private Context context;
    private LayoutInflater inflater;
    private DanmakuTextColorAdapter.OnDanmakuTextColorListener danmakuTextColorListener;
    /**
     * The first color is selected until setSelectPosition is called.
     */
    private int selectPosition=0;
    public DanmakuTextColorAdapter(Context context){
        this.context=context;

        inflater = LayoutInflater.from(context);
    }
    public void setSelectPosition(int position){
        this.selectPosition=position;
        // A full refresh rebinds every swatch, so the old selection loses its border and the new
        // one gains it.
        notifyDataSetChanged();
    }
    @Override
    public DanmakuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.danmaku_textcolor_item,parent,false);
        return new DanmakuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DanmakuItemHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so each
        // list entry must be a valid color string.
        holder.img_item.setmBorderInsideColor(Color.parseColor(App.barrageColorList[position]));
        if (position==selectPosition){
            holder.img_item.setmBorderOutsideColor(context.getResources().getColor(R.color.white3));
        }else {
            holder.img_item.setmBorderOutsideColor(context.getResources().getColor(R.color.transparent));
        }
        holder.img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be registered with onDanmakuTextColorListener before any tap.
                // The adapter does not move the selection itself.
                danmakuTextColorListener.onClick(v,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The number of swatches follows the length of the global color array.
        return App.barrageColorList.length;
    }
    class DanmakuItemHolder extends RecyclerView.ViewHolder{
        private RoundImageView img_item;
        public DanmakuItemHolder(View itemView) {
            super(itemView);
            img_item=itemView.findViewById(R.id.img_item);
        }
    }
    public interface OnDanmakuTextColorListener {
        void onClick(View view, int position);
    }
    public void onDanmakuTextColorListener(OnDanmakuTextColorListener danmakuTextColorListener) {
        this.danmakuTextColorListener = danmakuTextColorListener;
    }
}
