/*
 * Binds DeliveryAddress rows and sends their row actions to the server. Every bind gives each
 * button a new listener holding this adapter and the row's position. Those listeners lead to
 * deleteAddress or setDefaultAddress, whose response handlers are built with this adapter and deal
 * with the answer. Both requests send the sessionID read from preferences at the moment of the
 * call.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.DeliveryAddress;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.List;

/**
 * Rows of delivery addresses with edit, delete and make-default buttons. selectable is true
 * when the list was opened from checkout; setting a default then goes back there.
 */
public class AddressAdapter extends BaseAdapter {
	Context context;
	List addresses;
	boolean selectable;

	public AddressAdapter(Context context, List addresses, boolean selectable) {
		this.context = context;
		this.addresses = addresses;
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		// A row is inflated only when no recycled one is offered. Its views are looked up once and
		// kept in the tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
			holder = new AddressHolder();
			holder.consignee = (TextView) convertView.findViewById(R.id.address_consignee);
			holder.mobile = (TextView) convertView.findViewById(R.id.address_mobile);
			holder.address = (TextView) convertView.findViewById(R.id.address_detail);
			holder.defaultMark = (TextView) convertView.findViewById(R.id.address_default);
			holder.editButton = (Button) convertView.findViewById(R.id.edit_address_btn);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_address_btn);
			holder.defaultButton = (Button) convertView.findViewById(R.id.default_address_btn);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		DeliveryAddress address = (DeliveryAddress) addresses.get(position);
		holder.consignee.setText(address.getConsignee());
		holder.mobile.setText(address.getMobile());
		// The four parts are joined with single spaces, and a null part shows as the text null.
		holder.address.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty() + " " + address.getStreet());
		// Only the exact string "1" counts as default. The default row shows its mark and hides
		// the make-default button; every other row does the reverse. Both branches set both views,
		// because a recycled row may come from either kind.
		if ("1".equals(address.getIsDefault())) {
			holder.defaultMark.setVisibility(View.VISIBLE);
			holder.defaultButton.setVisibility(View.GONE);
		} else {
			holder.defaultMark.setVisibility(View.GONE);
			holder.defaultButton.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every bind, so a recycled row never keeps the position of the
		// address it showed before.
		holder.editButton.setOnClickListener(new EditAddressClickListener(this, position));
		holder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this, position));
		holder.defaultButton.setOnClickListener(new AddressDefaultClickListener(this, position));
		return convertView;
	}

	/**
	 * Asks the server to delete the address with this id. Changing the list is left to
	 * AddressDeleteResponseHandler, which receives this adapter.
	 */
	public void deleteAddress(String id) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "del");
		params.put("id", id);
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_addr",
				params, new AddressDeleteResponseHandler(this));
	}

	/**
	 * Marks the address with this id as default, with action set_default and default 1. The answer
	 * goes to AddressDefaultResponseHandler.
	 */
	public void setDefaultAddress(String id) {
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(context, "sessionID"));
		params.put("action", "set_default");
		params.put("id", id);
		params.put("default", "1");
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_addr",
				params, new AddressDefaultResponseHandler(this));
	}
}
