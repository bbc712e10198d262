/*
 * Each category row holds an inner MyListView of child names, which is shown or hidden according
 * to this adapter's expanded set. ClassifyGroupClickListener changes that set and calls
 * notifyDataSetChanged. getView then rebuilds each row's inner list and its visibility from the
 * set. ClassifyChildClickListener maps taps on children back to items.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.ClassifyItem;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A shop's categories (ClassifyItem). Tapping a category with children opens or closes the list of
 * its children under it; a category without children opens its products.
 */
public class ClassifyExpandableAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * Positions of the categories whose child list is open. The set is keyed by position, so if
	 * items is reordered or shortened, the open rows stay at the same indexes, not with the same
	 * categories.
	 */
	Set<Integer> expanded = new HashSet<Integer>();

	public ClassifyExpandableAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		ListGroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_classify_list_item, null);
			holder = new ListGroupHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.expandable_toggle_button);
			holder.title = (TextView) convertView.findViewById(R.id.classify_title);
			holder.arrow = (ImageView) convertView.findViewById(R.id.classify_arrow);
			holder.list = (MyListView) convertView.findViewById(R.id.expandable);
			convertView.setTag(holder);
		} else {
			holder = (ListGroupHolder) convertView.getTag();
		}
		ClassifyItem item = (ClassifyItem) items.get(position);
		holder.title.setText(item.getName());
		// Child names are rebuilt into a new ArrayAdapter on every bind, so a recycled row never
		// shows the children of another category.
		List names = new ArrayList();
		for (int i = 0; i < item.getChildren().size(); i++) {
			names.add(((ClassifyItem) item.getChildren().get(i)).getName());
		}
		// INVISIBLE rather than GONE keeps the arrow's space in the layout for categories without
		// children.
		holder.arrow.setVisibility(names.size() == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, names));
		// Visibility is set from expanded on every bind, so a row reused from an open category
		// closes again unless its own position is open.
		holder.list.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
		// Both listeners capture this position, which is why they are replaced on every bind.
		holder.container.setOnClickListener(new ClassifyGroupClickListener(this, position));
		holder.list.setOnItemClickListener(new ClassifyChildClickListener(this, position));
		return convertView;
	}
}
