/*
 * Backs a list widget of filter effects, where each row shows the icon and name from the matching
 * Filter_Effect_Info and one row, chosen by index, gets a highlight background. The caller passes
 * the list in at construction and later calls setSelectItem to move the highlight. That call
 * triggers a full rebind, so getView repaints every visible row's background from the stored
 * index.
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

import com.gardetia.Filter_Effect_Info;
import com.whlf.bdgk.R;

import java.util.List;

public class Filter_Effect_Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Filter_Effect_Info> mData;
    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first entry is highlighted until
     * setSelectItem is called, and nothing checks it against the list size.
     */
    private int selectItem = 0;

    public Filter_Effect_Adapter(Context context, List<Filter_Effect_Info> data) {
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
        // Returns the position itself rather than the Filter_Effect_Info, so callers that need the
        // data must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row caches its three child views in a ViewHolder stored as the view's tag, and a
        // recycled row reads that holder back, so both branches leave holder pointing at
        // convertView's children.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.camerasdk_item_effect, null);
            holder.img = convertView.findViewById(R.id.effect_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.item_back = convertView.findViewById(R.id.item_back);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Filter_Effect_Info filter_effect_info = mData.get(position);
        holder.img.setImageResource(filter_effect_info.getIconId());
        holder.title.setText(filter_effect_info.getName());
        // Both branches set a colour because recycled rows keep the background of their last
        // position. For example, after selection moves from 0 to 2, row 0 must be repainted with
        // 0xfff1f1f1.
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

    public void setSelectItem(int position){
        selectItem = position;
        notifyDataSetChanged();
    }

}
