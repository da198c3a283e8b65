/*
 * Feeds a list widget with card thumbnails. Each entry of the string list is a drawable name
 * resolved when its row is drawn, and every row gets the fixed caption 卡片. The list can be
 * replaced through setList, which logs the new size and redraws.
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

import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.util.List;

public class GK_card_Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mData;
    private Context mContext;
    private int selectItem = 0;

    public GK_card_Adapter(Context context, List<String> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setList(List<String> data) {
        // Reads data.size() before assigning, so a null list throws here and mData keeps its old
        // value.
        LogUtil.wxz("list.size()====="+data.size());
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size()  ;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the card name string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row stores its child views in a ViewHolder tag, and a reused row takes that holder
        // back, so row views are looked up once per inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.camerasdk_item_card, null);
            holder.img = convertView.findViewById(R.id.effect_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.item_back = convertView.findViewById(R.id.item_back);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            String card = mData.get(position);
            // Looks up the card name as a drawable in this package; an unknown name yields id 0.
            int drawableResId = mContext.getResources().getIdentifier(card,
                    "drawable", mContext.getPackageName());
            holder.img.setImageResource(drawableResId);
            // The caption is the same literal for every row, so rows differ only by image.
            holder.title.setText("卡片"  );

        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;
        public LinearLayout item_back;
    }

    public void setSelectItem(int position) {
        selectItem = position;
        notifyDataSetChanged();
    }

}
