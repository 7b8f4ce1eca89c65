// Stand-in for Tencent QQ connect SDK IUiListener: answer to a sign-in or a QQ API call.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
