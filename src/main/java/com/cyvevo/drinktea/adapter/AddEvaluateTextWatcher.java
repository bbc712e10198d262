/*
 * Keeps the reply text of the review row at a fixed position in step with its edit box by writing
 * each change into the static AddToPingjiaActivity.comments list.
 */
package com.cyvevo.drinktea.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvevo.drinktea.model.OrderGoods;
import com.cyvevo.drinktea.ui.center.AddToPingjiaActivity;

class AddEvaluateTextWatcher implements TextWatcher {
	final EvaluateAdapter adapter;
	private final int position;

	AddEvaluateTextWatcher(EvaluateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	/**
	 * Runs on every keystroke. The position is fixed when the watcher is made, so comments must
	 * hold an OrderGoods at that index and must not be reordered while the box is being edited.
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		((OrderGoods) AddToPingjiaActivity.comments.get(position)).setReplyContent(charSequence + "");
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
