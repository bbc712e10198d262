/*
 * Lets the user rate a received order with four overall star ratings plus a rating and comment per
 * item, then posts everything in one request. onCreate reads the Order passed under the "entity"
 * extra. It resets each goods item's rating to "good" and its comment to empty, then copies the
 * items into the static evaluateItems list that the adapter shows. Tapping the evaluate button
 * reads the four rating bars and calls submitEvaluate only if all four are non-zero.
 * submitEvaluate adds each item's rating and comment keyed by goods id, and the reply goes to
 * SubmitEvaluateCallback.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.GoodsEvaluateAdapter;
import com.cyvevo.drinktea.model.Order;
import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateActivity extends BaseActivity implements OnClickListener {
	private LinearLayout returnTopLayout;
	private RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;
	private Button evaluateButton;
	private MyListView evaluateListView;
	/**
	 * Static, so every instance of this activity shares the list and it outlives the activity;
	 * onCreate clears it before refilling. The adapter is given this same list object, so the item
	 * values it holds are the ones submitEvaluate reads.
	 */
	public static List evaluateItems = new ArrayList();
	public GoodsEvaluateAdapter adapter;
	FrameLayout contentsLayout;
	Order order;

	public void initViews() {
		contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
		evaluateButton = (Button) findViewById(R.id.to_evaluate);
		evaluateButton.setOnClickListener(this);
		evaluateListView = (MyListView) findViewById(R.id.goods_evaluate_listview);
		adapter = new GoodsEvaluateAdapter(currentActivity, evaluateItems);
		evaluateListView.setAdapter(adapter);
	}

	public void submitEvaluate(String allow_id, String match,
			String seller_service, String seller_ship, String ship_service) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("sessionID",
				PrefsUtil.getPreference(currentActivity, "sessionID"));
		requestParams.put("action", "write");
		requestParams.put("allow_id", allow_id);
		requestParams.put("match", match);
		requestParams.put("seller_service", seller_service);
		requestParams.put("seller_ship", seller_ship);
		requestParams.put("ship_service", ship_service);

		// Each item adds two keys built from its goods id, e.g. goods id 17 gives level[17] and
		// comment_body[17]; two items with the same goods id would produce the same keys.
		for (int i = 0; i < evaluateItems.size(); i++) {
			requestParams.put("level[" + ((OrderGoods) evaluateItems.get(i)).getGoodsId() + "]", ((OrderGoods) evaluateItems
					.get(i)).getRating());
			requestParams.put("comment_body[" + ((OrderGoods) evaluateItems.get(i)).getGoodsId() + "]", ((OrderGoods) evaluateItems
					.get(i)).getComment());
		}
		HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=comment",
				requestParams, new SubmitEvaluateCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.return_top:
			finish();
			break;
		case R.id.to_evaluate:
			// The cast to int drops any fraction, so a bar showing 0.5 counts as 0 and blocks the
			// submit below.
			int matchRating = (int) ratingBar1.getRating();
			int sellerServiceRating = (int) ratingBar2.getRating();
			int sellerShipRating = (int) ratingBar3.getRating();
			int shipServiceRating = (int) ratingBar4.getRating();
			if (matchRating != 0 && sellerServiceRating != 0 && sellerShipRating != 0 && shipServiceRating != 0) {
				showProgress(contentsLayout);
				// The ratings are sent as decimal strings, e.g. 5 stars becomes "5", and the
				// order's comment id is sent as allow_id.
				submitEvaluate(order.getCommentId(), matchRating + "", sellerServiceRating + "", sellerShipRating + "", shipServiceRating + "");
			} else {
				showToast("请将评价内容填写完整");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_evaluate);
		initViews();
		Intent i = getIntent();
		// Precondition: the launching intent must carry an Order under "entity" with a goods list,
		// since the loops below use it without a check. initViews has already run, so adapter
		// exists for notifyDataSetChanged.
		order = (Order)i.getSerializableExtra("entity");

		// Every item starts with the rating value "good" and an empty comment, replacing whatever
		// the passed Order carried.
		for (int j = 0; j < order.getGoodsList().size(); j++) {
			((OrderGoods) order.getGoodsList().get(j)).setRating("good");
			((OrderGoods) order.getGoodsList().get(j)).setComment("");
		}

		evaluateItems.clear();
		for (int j = 0; j < order.getGoodsList().size(); j++) {
			evaluateItems.add(order.getGoodsList().get(j));
		}
		adapter.notifyDataSetChanged();
	}
}
