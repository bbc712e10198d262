/*
 * Supplies list rows for a collection of SelectableItem objects, showing each item's name and
 * switching text color and background drawable by its selected flag. The adapter keeps no
 * selection state of its own. To move the highlight, a caller changes the selected flags on the
 * items in the list it passed in and then calls notifyDataSetChanged.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.SelectableItem;

import java.util.List;

public class AttrAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored by reference, not copied. Every element must be a
     * SelectableItem, or the cast in getView throws ClassCastException.
     */
    private List items;

    public AttrAdapter(Context context, List data) {
        this.context = context;
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so the holder built
        // below is never read back from the tag in this class.
        convertView = LayoutInflater.from(context).inflate(R.layout.for_attr_item, null);

        ListHeaderViewHolder holder = new ListHeaderViewHolder();
        holder.titleText = (TextView) convertView.findViewById(R.id.attr_content);
        holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.attr_ke);
        convertView.setTag(holder);

        holder.titleText.setText(((SelectableItem)items.get(position)).getName());

        // Selected rows get the focus drawable and red text; all others get the normal drawable
        // and grey text, so every bind sets both looks explicitly.
        if (((SelectableItem)items.get(position)).isSelected()) {
            holder.titleText.setTextColor(Color.parseColor("#ff0100"));
            holder.titleLayout.setBackgroundResource(R.drawable.detail_kk_foc);
        } else {
            holder.titleText.setTextColor(Color.parseColor("#5f646e"));
            holder.titleLayout.setBackgroundResource(R.drawable.detail_kk_norm);
        }
        return convertView;
    }

}
