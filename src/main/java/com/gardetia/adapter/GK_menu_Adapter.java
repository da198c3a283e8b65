/*
 * Renders a row of text menu entries in a list widget, one per string, marking a single index as
 * selected. The selected entry uses color_FFFFFFFF text on the menu_select image, and every other
 * entry uses color_FFFF6B71 text on menu_normal. setSelectItem changes that index and rebinds all
 * rows so each row picks its style again.
 */
package com.gardetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.util.List;

public class GK_menu_Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mData;
    private Context mContext;
    /**
     * Index of the selected entry; it starts at 0 and is compared directly with the row position.
     */
    private int selectItem = 0;

    public GK_menu_Adapter(Context context, List<String> data) {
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
        // Returns the index, not the menu label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only the title view is cached in the holder; recycled rows read it back from the tag
        // instead of searching again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.camerasdk_item_menu, null);
            holder.titleTextV = convertView.findViewById(R.id.titleTextV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String chooseName = mData.get(position);
        // The layout may lack a titleTextV view; in that case the row is left unstyled and the
        // position and label are logged.
        if(holder.titleTextV != null) {
            holder.titleTextV.setText(chooseName);
            // Text colour and background are both chosen from the same test, so a row switching in
            // or out of selection changes both at once.
            holder.titleTextV.setTextColor(selectItem == position ? mContext.getResources().getColor(R.color.color_FFFFFFFF) : mContext.getResources().getColor(R.color.color_FFFF6B71));
            holder.titleTextV.setBackgroundResource(selectItem == position ? R.mipmap.menu_select : R.mipmap.menu_normal);
        }else {
            LogUtil.wxz("titleTextV---position为空==="+position+"----chooseName=="+chooseName);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleTextV;
    }

    /**
     * Accepts any int; an index with no matching row leaves every entry in the normal style.
     */
    public void setSelectItem(int position){
        selectItem = position;
        notifyDataSetChanged();
    }

}
