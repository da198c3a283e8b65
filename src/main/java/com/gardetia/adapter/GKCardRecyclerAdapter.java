/*
 * Shows a RecyclerView strip of card images whose drawables are looked up by name at bind time,
 * and reports the name of a tapped card to a registered listener. Each GKCardItem carries a
 * resource name and a select flag. A tap clears the flag on every item, sets it on the tapped one,
 * rebinds all rows and then calls OnChooseSticker.
 */
package com.gardetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.util.List;

public class GKCardRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GKCardItem> datas;
    private GKCardRecyclerAdapter.OnClickListener mListener;

    /**
     * 构造函数
     */
    public GKCardRecyclerAdapter(Context context, List<GKCardItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setList(List<GKCardItem> datas) {
        // Keeps the given list reference and redraws every row; click handlers bound afterwards
        // clear flags in this new list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.gk_recycler_item, parent, false);
        return new GKCardRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        GKCardRecyclerAdapter.ViewHolder holder = (GKCardRecyclerAdapter.ViewHolder) _holder;
        final GKCardRecyclerAdapter.GKCardItem item = datas.get(position);
        String stickPath =item.cardName;
        // getIdentifier looks the name up among this package's drawable resources and returns 0
        // when no drawable has that name.
        int drawableResId = context.getResources().getIdentifier(stickPath, "drawable", context.getPackageName());
        holder._gk_img.setImageResource(drawableResId);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击贴纸item-------------");
                // Clears every item before marking the tapped one, so at most one item has select
                // set afterwards. The item is the one captured when this row was last bound, not
                // re-read from the list at tap time.
                for (GKCardRecyclerAdapter.GKCardItem data : datas) {
                    data.select = false;
                }
                item.select = true;
                notifyDataSetChanged();

                // The listener is optional; with none set, the flags still change and the rows
                // still rebind.
                if (mListener != null) {
                    mListener.OnChooseSticker(item.cardName);
                }
            }
        };
        holder._gk_img.setOnClickListener(clickListener);
    }

    /**
     * Returns this so construction and listener registration can be chained.
     */
    public GKCardRecyclerAdapter setListener(GKCardRecyclerAdapter.OnClickListener l) {
        this.mListener = l;
        return this;
    }

    public interface OnClickListener {
        /**
         * @param stickName sticker name
         */
        void OnChooseSticker(String stickName);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView _gk_img;

        public ViewHolder(View view) {
            super(view);
            _gk_img = view.findViewById(R.id.gk_img);
        }
    }
    /**
     * cardName is package-private and serves both as the drawable resource name and as the value
     * handed to the listener.
     */
    public static class GKCardItem {
        String cardName;
        public boolean select = false;

        public GKCardItem(String cardName) {
            this.cardName= cardName;
        }

    }
}
