/*
 * Click handler for one row's second rating box. It writes "mid" into the OrderGoods at the same
 * index of GoodsEvaluateActivity's static evaluateItems and refreshes that activity's adapter. The
 * adapter's context must therefore be that activity.
 */
package com.cyvevo.drinktea.adapter;

import android.view.View;

import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.center.GoodsEvaluateActivity;

class MidRatingClickListener implements View.OnClickListener {
    final GoodsEvaluateAdapter adapter;
    private final int position;

    MidRatingClickListener(GoodsEvaluateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((OrderGoods) GoodsEvaluateActivity.evaluateItems.get(position)).setRating("mid");
        ((GoodsEvaluateActivity) adapter.context).adapter.notifyDataSetChanged();
    }
}
