// Stand-in for WeChat SDK WXAPIFactory: makes the IWXAPI; requests are only remembered, and WeChat's answer is the one a test sets with setPendingResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
	private static final boolean installed = true;
	private static BaseReq lastReq;
	private static BaseResp pendingResp;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	/** The answer WeChat gives the next time the app's entry screen handles its intent. */
	public static void setPendingResp(BaseResp resp) {
		pendingResp = resp;
	}

	/** The last request the app sent to WeChat, or null. */
	public static BaseReq getLastReq() {
		return lastReq;
	}

	private static final class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			appId = id;
			return installed && hasAppId();
		}

		@Override
		public boolean isWXAppInstalled() {
			return installed;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!installed || !hasAppId()) {
				return false;
			}
			lastReq = req;
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp = pendingResp;
			if (resp == null) {
				return false;
			}
			pendingResp = null;
			handler.onResp(resp);
			return true;
		}

		private boolean hasAppId() {
			return appId != null && appId.length() > 0;
		}
	}
}
