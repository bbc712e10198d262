/*
 * Fills the shop settings screen from the settings reply: each text field gets its value from the
 * matching key. The open or closed state of the shop and of invoicing is kept in shopStatus and
 * invoiceStatus and shown by two pairs of radio icons. Progress is hidden on every path.
 */
package com.cyvevo.drinktea.ui.center;

import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the shop settings form from sadmin_settings, under the names the save sends. mm_close and
 * mm_close_cess are "1" for closed.
 */
class LoadSettingsCallback extends JsonHttpResponseHandler {
	final SetStoreActivity activity;

	LoadSettingsCallback(SetStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		activity.hideProgress(activity.contentFrame);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
		try {
			// Fields are set in order, so a missing key throws and leaves every later field as it
			// was.
			if (result.getString("int_success").equals("1")) {
				activity.storeNameEdit.setText(result.getString("shop_name"));
				activity.mainProductsEdit.setText(result.getString("run_product"));
				activity.companyAddressEdit.setText(result.getString("mm_mall_address"));
				activity.descriptionEdit.setText(result.getString("mm_description"));
				activity.tcpCodeEdit.setText(result.getString("mm_company_num"));
				activity.showListProductsEdit.setText(result.getString("mm_limit_list"));
				activity.showNewProductsEdit.setText(result.getString("mm_new_limit"));
				activity.lowStockLimitEdit.setText(result.getString("mm_check_stock"));
				activity.invoiceTaxRateEdit.setText(result.getString("mm_cess"));
				activity.closeReasonEdit.setText(result.getString("mm_close_desc"));
				activity.footerCodeEdit.setText(result.getString("mm_footer_code"));
				// Both flags are stored exactly as received; any value other than "1" counts as
				// open below.
				activity.shopStatus = result.getString("mm_close");
				activity.invoiceStatus = result.getString("mm_close_cess");
				boolean shopClosed = activity.shopStatus.equals("1");
				// Exactly one icon of each pair gets the clicked image. "1" marks the close icon,
				// while for example "0" marks the open icon.
				activity.closeShopIcon.setBackgroundResource(shopClosed ? R.drawable.icon_center_radio_click : R.drawable.icon_center_radio);
				activity.openShopIcon.setBackgroundResource(shopClosed ? R.drawable.icon_center_radio : R.drawable.icon_center_radio_click);
				// Invoicing follows the same rule, using mm_close_cess.
				boolean invoiceClosed = activity.invoiceStatus.equals("1");
				activity.closeInvoiceIcon.setBackgroundResource(invoiceClosed ? R.drawable.icon_center_radio_click : R.drawable.icon_center_radio);
				activity.openInvoiceIcon.setBackgroundResource(invoiceClosed ? R.drawable.icon_center_radio : R.drawable.icon_center_radio_click);
			} else {
				Toast.makeText(activity, result.getString("str_err"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both a parse error and an int_success other than "1".
		activity.hideProgress(activity.contentFrame);
	}
}
