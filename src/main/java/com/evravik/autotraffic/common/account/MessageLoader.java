/*
 * Starts the request for a user's message list and keeps the last list received. loadMessages
 * builds a member_messageList request from the app's server URL, device name and client
 * credentials. It adds the mobile number, the city id and fixed result_type and newV values. It
 * then hands the request to ApiClient with a MessageLoadCallback, which writes the reply back into
 * messages.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class MessageLoader {
	
	List messages = new ArrayList();

	public void loadMessages(Activity activity, String userMobile) {
		MessageLoadCallback callback = new MessageLoadCallback(this, activity, true, activity);
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "member_messageList",
                UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("mobile", userMobile);
        request.addParam("result_type", "0");
        request.addParam("newV", "1");
        request.addParam("area_id", UserApp.getApp().getCityId());
        ApiClient.execute(request, callback);
	}
}
