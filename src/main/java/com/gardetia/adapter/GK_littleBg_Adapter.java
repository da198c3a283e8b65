/*
 * Lists small background thumbnails in a list widget, using the same row layout as the
 * filter-effect list. Each string entry is a drawable name looked up at draw time and shown with
 * the fixed caption 缩略. One row, picked by index through setSelectItem, gets the
 * camerasdk_txt_selected background, and all others get 0xfff1f1f1.
 */
package com.gardetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.whlf.bdgk.R;

import java.util.List;

public class GK_littleBg_Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mData;
    private Context mContext;
    /**
     * Highlighted index; 0 until setSelectItem runs, so the first thumbnail starts highlighted.
     */
    private int selectItem = 0;

    public GK_littleBg_Adapter(Context context, List<String> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position rather than the drawable name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Inflation and the findViewById lookups happen only for new rows, and recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.camerasdk_item_effect, null);
            holder.img = convertView.findViewById(R.id.effect_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.item_back = convertView.findViewById(R.id.item_back);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String stick = mData.get(position);
        // Resolves the entry as a drawable name in this package; getIdentifier returns 0 if it is
        // not found.
        int drawableResId = mContext.getResources().getIdentifier(stick, "drawable", mContext.getPackageName());
        holder.img.setImageResource(drawableResId);
        holder.title.setText("缩略");
        // Both colours are assigned explicitly because a recycled row would otherwise keep the
        // highlight from its previous position.
        if(position == selectItem) {
            holder.item_back.setBackgroundColor(mContext.getResources().getColor(R.color.camerasdk_txt_selected));
        } else {
            holder.item_back.setBackgroundColor(0xfff1f1f1);
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;
        public LinearLayout item_back;
    }

    /**
     * Triggers a full rebind so the old and new highlighted rows are both repainted.
     */
    public void setSelectItem(int position){
        selectItem = position;
        notifyDataSetChanged();
    }

}
