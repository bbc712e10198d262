/*
 * Receives the result of a QQ authorisation started from MenuFragment. Errors and cancellation
 * each toast a message, and a completed authorisation is cast to JSONObject and handed to
 * onSuccess.
 */
package com.cyvevo.drinktea.ui.menu;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ授权回调：授权成功时把返回的JSONObject交给onSuccess，由子类处理。
 */
class QqAuthListener implements IUiListener {
	final MenuFragment fragment;

	QqAuthListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(Object response) {
		onSuccess((JSONObject) response);
	}

	/**
	 * Does nothing here; subclasses override it. A response that is not a JSONObject throws
	 * ClassCastException in onComplete before reaching this method.
	 */
	protected void onSuccess(JSONObject response) {
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(fragment.activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(fragment.activity, "QQ登录已取消", Toast.LENGTH_SHORT).show();
	}
}
