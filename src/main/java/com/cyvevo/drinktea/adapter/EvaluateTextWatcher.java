/*
 * Copies every edit of a row's comment field into the OrderGoods at the same index of
 * GoodsEvaluateActivity's static evaluateItems list. Only onTextChanged does work, and appending
 * an empty string turns the CharSequence into a String before storing it.
 */
package com.cyvevo.drinktea.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.center.GoodsEvaluateActivity;

class EvaluateTextWatcher implements TextWatcher {
    final GoodsEvaluateAdapter adapter;
    private final int position;

    EvaluateTextWatcher(GoodsEvaluateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ((OrderGoods) GoodsEvaluateActivity.evaluateItems.get(position)).setComment(charSequence + "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
