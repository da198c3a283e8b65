/*
 * Drives a RecyclerView strip of small background images, each named by a GKLittleBgItem and
 * resolved to a bundled drawable when bound. A tap marks exactly that item as selected by clearing
 * every other item's select flag, redraws all rows and then passes the item's name to the optional
 * listener. The list can be swapped at any time through setList, after which taps work on the new
 * list.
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

public class GKLittleBgRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GKLittleBgItem> datas;
    private GKLittleBgRecyclerAdapter.OnClickListener mListener;

    /**
     * 构造函数
     */
    public GKLittleBgRecyclerAdapter(Context context, List<GKLittleBgItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setList(List<GKLittleBgItem> datas) {
        // Stores the reference as given and triggers a full rebind; getItemCount and the click
        // loop both read this field.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.gk_recycler_item, parent, false);
        return new GKLittleBgRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        GKLittleBgRecyclerAdapter.ViewHolder holder = (GKLittleBgRecyclerAdapter.ViewHolder) _holder;
        final GKLittleBgRecyclerAdapter.GKLittleBgItem item = datas.get(position);
        String stickPath =item.cardName;
        // The stored name must match a drawable resource name in this package; with no match
        // getIdentifier gives 0.
        int drawableResId = context.getResources().getIdentifier(stickPath, "drawable", context.getPackageName());
        holder._gk_img.setImageResource(drawableResId);

        // A new listener is created on every bind, so a recycled row always reports the item it
        // currently shows.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击贴纸item-------------");
                // Resets all flags first so only the tapped item ends up selected; with three
                // items and a tap on the second, the flags become false, true, false.
                for (GKLittleBgRecyclerAdapter.GKLittleBgItem data : datas) {
                    data.select = false;
                }
                item.select = true;
                // Rebinds every row after the flags change and before the listener runs, so the
                // listener sees the updated flags.
                notifyDataSetChanged();

                if (mListener != null) {
                    mListener.OnChooseSticker(item.cardName);
                }
            }
        };
        holder._gk_img.setOnClickListener(clickListener);
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public GKLittleBgRecyclerAdapter setListener(GKLittleBgRecyclerAdapter.OnClickListener l) {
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
     * Holds the drawable name in cardName and the selection flag that taps rewrite.
     */
    public static class GKLittleBgItem {
        String cardName;
        public boolean select = false;

        public GKLittleBgItem(String cardName) {
            this.cardName= cardName;
        }

    }
}
