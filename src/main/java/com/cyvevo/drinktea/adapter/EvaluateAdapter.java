/*
 * Lists OrderGoods as rows with an image, a name and a comment box, recycling rows through an
 * EditItemViewHolder kept in each view's tag. Each bind swaps the comment box's text listener for
 * a new AddEvaluateTextWatcher built with the row's current position. Text typed into a reused row
 * is therefore reported against the item it now shows.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.OrderGoods;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    Context context;
    private List items;

    /**
     * Refers to whichever holder was bound most recently. getView reassigns it before every use,
     * so it carries no per-row meaning between calls.
     */
    EditItemViewHolder holder = null;

    public EvaluateAdapter(Context context, List data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_goods_evaluate_list_item, null);
            holder = new EditItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.add_evaluate_goods_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.add_evaluate_goods_name);
            holder.valueEdit = (EditText) convertView.findViewById(R.id.add_evaluate_contents);
            convertView.setTag(holder);
        }
        else {
            holder = (EditItemViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(((OrderGoods)items.get(position)).getGoodsImage(), holder.icon);
        holder.nameView.setText(((OrderGoods)items.get(position)).getGoodsName());

        // The previous watcher must come off first. Otherwise a recycled EditText would accumulate
        // one watcher per past bind, each still built for an older position.
        holder.valueEdit.removeTextChangedListener(holder.watcher);
        holder.watcher = new AddEvaluateTextWatcher(this, position);
        holder.valueEdit.addTextChangedListener(holder.watcher);
        return convertView;
    }

}
