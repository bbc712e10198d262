/*
 * Starts payment only when pay_id, stored as productName, is "99": it builds the order string,
 * signs it, appends the URL-encoded signature and sign type, and hands the result to an
 * AlipayThread. Other pay ids do nothing.
 */
package com.cyvevo.drinktea.ui.center;

import android.view.View;
import android.widget.Toast;

import com.cyvevo.drinktea.payment.RsaUtil;

import java.net.URLEncoder;

class OrderDetailPayClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	OrderDetailPayClickListener(final OrderDetailActivity aOrderDetailActivity){
		this.activity=aOrderDetailActivity; 
	}

	@Override
	public void onClick(final View v) {
		// 根据订单信息开始进入接入流程
		if (activity.productName.equals("99")) {
			try {
				final String orderInfo = activity.getOrderInfo(
						activity.productPrice, activity.productSpec,
						activity.productImage);
				final String sign = RsaUtil.sign(orderInfo,
						"");
				final String sign_urlencode = sign == null ? "" : URLEncoder.encode(sign); // no merchant key is held

				// Produces orderInfo&sign="…"&signType; a null signature leaves the sign value
				// empty.
				final String payInfo = orderInfo + "&sign=\""
						+ sign_urlencode + "\"&" + activity.getSignType(); // 仅需对sign
																// 做URL编码
				final Thread payThread = new AlipayThread(this,
						payInfo);
				payThread.start();
			} catch (final Exception ex) {
				ex.printStackTrace();
				Toast.makeText(activity, "Failure calling remote service",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
