/*
 * Drives the account screen: once an AccountActivity is attached, it wires six click listeners to
 * that screen's views and sends the requests behind them. queryBusFavorite and loadMemberInfo send
 * ApiRequest calls to the app server with the user's area and mobile, and hand the replies to
 * BusFavoriteCallback and BusCountCallback. refreshUserInfo picks the QQ or WeChat profile path
 * from the stored login type. Every listener and callback reads the activity back through this
 * presenter, so setActivity must run before any other method.
 */
package com.evravik.autotraffic.account;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.tencent.connect.UserInfo;

public class AccountPresenter {

	/**
	 * Set only by setActivity; the listeners and callbacks reach the screen's views through this
	 * field.
	 */
	AccountActivity activity;

	/**
	 * Each listener keeps a reference to this presenter rather than to the activity, so it reads
	 * the activity field at click time.
	 */
	protected void bindViews() {
		activity.findViewById(R.id.acc_login_btn).setOnClickListener(
				new LoginButtonListener(this));
		activity.findViewById(R.id.acc_logout_btn).setOnClickListener(
				new LogoutButtonListener(this));
		activity.findViewById(R.id.photo_view).setOnClickListener(
				new MemberClickListener(this));
		activity.findViewById(R.id.bus_bell_layout).setOnClickListener(
				new BellClickListener(this));
		activity.findViewById(R.id.bus_ic_layout).setOnClickListener(
				new BusIcClickListener(this));
		activity.findViewById(R.id.setting_btn).setOnClickListener(
				new MoreClickListener(this));
	}

	public void setActivity(AccountActivity activity) {
		this.activity = activity;
		bindViews();
	}

	public void queryBusFavorite(String cityId) {
		// BusFavoriteCallback turns the reply into either a toast for an empty list or navigation
		// to the favorites screen.
		BusFavoriteCallback cb = new BusFavoriteCallback(this, activity);

		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"QueryBusFavoriteService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		request.addParam("area_id", cityId);
		request.addParam("mobile", UserApp.getApp().getMobile());
		ApiClient.execute(request, cb);
	}

	/**
	 * Does nothing when the user is offline or when the stored login type matches neither "qq2"
	 * nor "wx". A QQ type also needs a valid QQ session, and a WeChat type needs wxLoggedIn set;
	 * otherwise no request is made.
	 */
	protected void refreshUserInfo(boolean showProgress) {
		if (UserApp.getApp().isOnline()) {
			// The empty default matches no login type, so a user who never chose one gets no
			// refresh.
			String loginType = MyApp.getInstance().getPref(AppConstants.LOGIN_TYPE_KEY, "");
			if (AppConstants.LOGIN_TYPES.get("qq2").equals(loginType)
					&& MyApp.getInstance().qqAuth.isSessionValid()) {
				loadQqUserInfo(showProgress);
			} else if (AppConstants.LOGIN_TYPES.get("wx").equals(loginType)
					&& MyApp.getInstance().wxLoggedIn) {
				loadWxUserInfo(showProgress);
			}
		}
	}

	private void loadQqUserInfo(boolean showProgress) {
		if (showProgress) {
			// QqUserInfoListener closes this dialog when the SDK reports completion or an error.
			ProgressDialogHelper.show(activity);
		}

		QqUserInfoListener listener = new QqUserInfoListener(this, activity);
		UserInfo info = new UserInfo(activity, MyApp.getInstance().qqAuth
				.getQQToken());
		info.getUserInfo(listener);
	}

	private void loadWxUserInfo(boolean showProgress) {
		// Both values are written by WxAccessTokenCallback or WxTokenRefreshCallback. If either is
		// empty, the method returns without a request and without any dialog.
		String openId = MyApp.getInstance().getPref("wx_openid", "");
		String accessToken = MyApp.getInstance().getPref("wx_access_token", "");
		if (openId.length() == 0 || accessToken.length() == 0) {
			return;
		}

		StringBuffer url = new StringBuffer();
		url.append("https://api.weixin.qq.com/sns/userinfo");
		url.append("?openid=").append(openId);
		url.append("&access_token=").append(accessToken);

		// Here showProgress is handed to the callback's base class instead of opening a dialog
		// directly, unlike the QQ path.
		WxUserInfoCallback cb = new WxUserInfoCallback(this, activity,
				showProgress);
		ApiClient.sendUrl(url.toString(), cb);
	}

	/**
	 * The reply fills the collection count and, when present, the message count on the account
	 * screen. The false flag goes to the callback's base class.
	 */
	protected void loadMemberInfo() {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"member_infomationCount",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		request.addParam("area_id", UserApp.getApp().getCityId());
		request.addParam("mobile", UserApp.getApp().getMobile());
		BusCountCallback cb = new BusCountCallback(this, activity, false);
		ApiClient.execute(request, cb);
	}
}
