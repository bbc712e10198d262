/* Stand-in for the QQ login SDK (a sign-in service, not available here): the listener type. */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
