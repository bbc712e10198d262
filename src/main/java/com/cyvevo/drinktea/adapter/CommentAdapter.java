/*
 * Displays ProductComment entries as rows of name, time and content text. It uses the view-holder
 * pattern so recycled rows skip inflation and view lookups.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.ProductComment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; every element must be a ProductComment.
     */
    private List items;

    public CommentAdapter(Context context, List data) {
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

        CommentHolder holder;
        // Only a brand new row pays for inflation and the findViewById calls. A recycled row gets
        // its CommentHolder back from the tag, so both branches must agree on that tag type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            holder = new CommentHolder();
            holder.name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.comment_contents);
            convertView.setTag(holder);
        }
        else {
            holder = (CommentHolder) convertView.getTag();
        }

        // All three fields are overwritten on every bind, because a recycled row still shows the
        // previous item's text.
        holder.name.setText(((ProductComment)items.get(position)).getName());
        holder.time.setText(((ProductComment)items.get(position)).getTime());
        holder.content.setText(((ProductComment)items.get(position)).getContent());

        return convertView;
    }

}
