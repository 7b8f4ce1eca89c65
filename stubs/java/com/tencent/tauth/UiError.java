// Stand-in for Tencent QQ connect SDK UiError: the error a QQ call answers with.
package com.tencent.tauth;

public class UiError {
	public final String errorMessage;
	public final String errorDetail;

	public UiError(String errorMessage, String errorDetail) {
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
