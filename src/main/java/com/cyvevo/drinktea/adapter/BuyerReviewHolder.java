/*
 * Caches a review row's order number, buyer name and review button.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.TextView;

class BuyerReviewHolder {
	TextView orderSn,buyerName;
	Button reviewButton;
}
