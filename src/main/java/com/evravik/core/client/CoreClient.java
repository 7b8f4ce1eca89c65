/*
 * Wraps the WeChat SDK: the constructor creates and registers an IWXAPI for appId. shareText sends
 * a text message to chat or to the timeline, and share lets the user pick WeChat chat, the
 * timeline or SMS. WeChat counts as available only after setEnabled(true) and when the app is
 * installed. Until then shareText shows a toast and returns false.
 */
package com.evravik.core.client;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接入：登录授权与文字分享
 */
public class CoreClient {
	public final Context context;
	public final IWXAPI wxApi;
	private final String appName;
	/**
	 * Starts false, so sharing is refused until setEnabled(true) is called.
	 */
	private boolean enabled;

	public CoreClient(Context context, String appName, String appId) {
		this.context = context;
		this.appName = appName;
		wxApi = WXAPIFactory.createWXAPI(context, appId);
		wxApi.registerApp(appId);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isWxAvailable() {
		return enabled && wxApi.isWXAppInstalled();
	}

	/**
	 * 分享文字给微信好友，timeline 为 true 时分享到朋友圈
	 */
	public boolean shareText(Context ctx, String text, boolean timeline) {
		if (!isWxAvailable()) {
			UserApp.showToast(ctx, "请先安装微信");
			return false;
		}
		// The same text goes into the text object and the description.
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject());
		((WXTextObject) msg.mediaObject).text = text;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current milliseconds gives each request its own transaction string.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// Returns the SDK's result for sending the request.
		return wxApi.sendReq(req);
	}

	/**
	 * 选择分享方式：微信好友、朋友圈或短信
	 */
	public void share(final Activity activity, final String text) {
		UserApp.createDialogBuilder(activity).setTitle("分享" + appName)
				.setItems(new String[] { "微信好友", "微信朋友圈", "短信" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choice 0 shares to a chat, 1 to the timeline, and 2 falls through to
						// SMS.
						if (which < 2) {
							shareText(activity, text, which == 1);
						} else {
							// "smsto:" with no number opens an SMS app with the body filled in and
							// no recipient.
							Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
							sms.putExtra("sms_body", text);
							activity.startActivity(sms);
						}
					}
				}).show();
	}
}
