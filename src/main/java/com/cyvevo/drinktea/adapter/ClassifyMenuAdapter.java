/*
 * Binds Category entries to menu rows, loading each icon asynchronously through ImageLoader and
 * showing the name and child names. A second list of strings, parallel to the categories by index,
 * decides whether each row's indicator image shows. Rows scrolled off screen are reused through a
 * ClassifyHolder kept in the view tag.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.Category;

import java.util.List;

public class ClassifyMenuAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Parallel to items. When non-empty, it must hold a String for every position, with "1"
     * meaning marked.
     */
    private List selectedFlags;

    public ClassifyMenuAdapter(Context context, List data, List selectFlags) {
        this.context = context;
        items = data;
        selectedFlags = selectFlags;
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

        ClassifyHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_title_menu_list_item, null);
            holder = new ClassifyHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.classify_icon);
            holder.indicator = (ImageView) convertView.findViewById(R.id.classify_zhibiao);
            holder.title = (TextView) convertView.findViewById(R.id.classify_title);
            holder.classLabel = (TextView) convertView.findViewById(R.id.classify_class);
            convertView.setTag(holder);
        }
        else {
            holder = (ClassifyHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(((Category)items.get(position)).getIcon(), holder.icon);
        holder.title.setText(((Category)items.get(position)).getName());
        holder.classLabel.setText(((Category)items.get(position)).getChildNames());

        // An empty flag list skips indicator handling entirely, leaving whatever visibility the
        // recycled or freshly inflated row already had.
        if (selectedFlags.size() != 0) {
            // Any value other than "1" gives INVISIBLE rather than GONE, so the indicator keeps
            // its space and the row layout does not shift between marked and unmarked rows.
            if (((String) selectedFlags.get(position)).equals("1")) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
