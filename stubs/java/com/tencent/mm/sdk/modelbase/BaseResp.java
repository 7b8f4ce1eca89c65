// Stand-in for WeChat SDK BaseResp: WeChat's answer to a request, with its error code and kind.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	/** 1 for a sign-in answer (SendAuth.Resp), 2 for a share answer (SendMessageToWX.Resp). */
	public abstract int getType();
}
