/*
 * Stand-in for the PLA library's MultiColumnListView (not served by any registry): a ListView that
 * lays its adapter's items out two to a row. Item clicks report the item's own position.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.a.u;

public class MultiColumnListView extends u {

	/**
	 * Fixed at two; the real view takes its column count from layout attributes and stacks each
	 * column at its own height rather than in shared rows.
	 */
	static final int COLUMNS = 2;
	private AdapterView.OnItemClickListener itemClickListener;

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter items) {
		super.setAdapter(new BaseAdapter() {
			{
				items.registerDataSetObserver(new android.database.DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}
				});
			}

			@Override
			public int getCount() {
				return (items.getCount() + COLUMNS - 1) / COLUMNS;
			}

			@Override
			public Object getItem(int row) {
				return row;
			}

			@Override
			public long getItemId(int row) {
				return row;
			}

			@Override
			public View getView(int row, View convertView, ViewGroup parent) {
				LinearLayout line = new LinearLayout(getContext());
				for (int i = row * COLUMNS; i < row * COLUMNS + COLUMNS; i++) {
					View cell = i < items.getCount() ? items.getView(i, null, line) : new View(getContext());
					final int position = i;
					if (i < items.getCount()) {
						cell.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (itemClickListener != null) {
									itemClickListener.onItemClick(MultiColumnListView.this, v, position, position);
								}
							}
						});
					}
					line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				return line;
			}
		});
	}
}
