package com.evravik.core.image;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * Loads the tip the server keeps for a screen (service queryPageTip, page = the activity's class
 * name) into the screen's tip area. The tip and its close control show only when there is a tip;
 * otherwise both are hidden.
 */
public class PageDataLoader {

	public void load(Activity activity, View closeView, View contentView) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "queryPageTip",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("page", activity.getClass().getSimpleName());
		request.addParam("cityCode", UserApp.getApp().getCityCode());
		ApiClient.execute(request, new PageTipCallback(activity, closeView, contentView));
	}

	/**
	 * The tip text of a queryPageTip answer: the "content" of the body, or of its first row.
	 */
	static String readTip(Object data) {
		if (data instanceof List && ((List) data).size() > 0) {
			data = ((List) data).get(0);
		}
		if (data instanceof Map && ((Map) data).get("content") != null) {
			return ((Map) data).get("content").toString();
		}
		return "";
	}

	static void showTip(View closeView, View contentView, String tip) {
		boolean show = tip != null && tip.length() > 0;
		if (show) {
			if (contentView instanceof TextView) {
				((TextView) contentView).setText(tip);
			} else if (contentView instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) contentView;
				group.removeAllViews();
				TextView text = new TextView(contentView.getContext());
				text.setText(tip);
				group.addView(text);
			}
		}
		contentView.setVisibility(show ? View.VISIBLE : View.GONE);
		closeView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	static class PageTipCallback extends ApiCallback {
		private final View closeView;
		private final View contentView;

		PageTipCallback(Activity activity, View closeView, View contentView) {
			super(activity, false);
			this.closeView = closeView;
			this.contentView = contentView;
		}

		@Override
		public void onSuccess(Object result) {
			showTip(closeView, contentView, readTip(((ApiResponse) result).getData()));
		}

		@Override
		public void onError(String code, String message) {
			showTip(closeView, contentView, "");
		}
	}
}
