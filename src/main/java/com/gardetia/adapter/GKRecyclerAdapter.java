/*
 * Binds a RecyclerView strip of stickers, each given by a GKItem name, and reports the tapped
 * sticker's name to a listener. When binding, a name containing make_sticker_ is loaded as a
 * Bitmap from the CommonData singleton, and any other name is looked up as a bundled drawable. A
 * tap clears every item's select flag, sets it on the tapped item, rebinds all rows and then
 * notifies the listener if one is set.
 */
package com.gardetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.util.List;

public class GKRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GKItem> datas;
    private GKRecyclerAdapter.OnClickListener mListener;

    /**
     * 构造函数
     */
    public GKRecyclerAdapter(Context context, List<GKItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setList(List<GKItem> datas) {
        // Swaps in the new list reference and redraws; later binds and taps read this list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.gk_recycler_item, parent, false);
        return new GKRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        GKRecyclerAdapter.ViewHolder holder = (GKRecyclerAdapter.ViewHolder) _holder;
        final GKRecyclerAdapter.GKItem item = datas.get(position);
        String stickPath =item.cardName;
        // The check is contains, not a prefix test, so both make_sticker_3 and abc_make_sticker_3
        // take the Bitmap branch, keyed by the full name.
        if(stickPath.contains("make_sticker_")) {//卡贴纸
            Bitmap bitmap = CommonData.getInstance().getGuKaBitmap(stickPath);
            holder._gk_img.setImageBitmap(bitmap);
        }else {
            // Names without the make_sticker_ marker must match a drawable resource in this
            // package; getIdentifier returns 0 when none does.
            int drawableResId = context.getResources().getIdentifier(stickPath, "drawable", context.getPackageName());
            holder._gk_img.setImageResource(drawableResId);
        }
        // Built on every bind so a recycled row captures the item it currently displays.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击贴纸item-------------");
                // Clearing all flags before setting one keeps at most one item selected across the
                // list.
                for (GKRecyclerAdapter.GKItem data : datas) {
                    data.select = false;
                }
                item.select = true;
                notifyDataSetChanged();

                // Passes the raw cardName, so the listener receives the same string used to load
                // the image, marker included.
                if (mListener != null) {
                    mListener.OnChooseSticker(item.cardName);
                }
            }
        };
        holder._gk_img.setOnClickListener(clickListener);
    }

    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public GKRecyclerAdapter setListener(GKRecyclerAdapter.OnClickListener l) {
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
     * cardName is package-private; it is both the image key and the name reported on tap.
     */
    public static class GKItem {
        String cardName;
        public boolean select = false;

        public GKItem(String cardName) {
            this.cardName= cardName;
        }

    }
}
