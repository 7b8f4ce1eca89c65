/*
 * Shows the member's message list in a ListView. It uses the list passed in the launching intent
 * or, if there is none, fetches the list from the server when the user is online. List replies go
 * to MessageRefreshCallback and detail replies to MessageListCallback. A true detailOpened makes
 * the next onResume clear the flag and reload the list quietly.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：列表由打开方带来（msgList）；没有带来时（如推送打开）自行查询。点开一条查看详情，
 * 从详情返回后重新查询列表以更新已读状态
 */
public class MyMessageActivity extends BaseActivity {

	ListView messageList;
	TextView emptyText;
	MessageAdapter adapter;
	List messages = new ArrayList();
	/**
	 * Checked and cleared in onResume. When true, returning to this screen triggers one reload
	 * without a progress dialog.
	 */
	boolean detailOpened = false;

	/**
	 * The action names are protected and non-final, so a subclass can assign other server action
	 * names.
	 */
	protected String ListAction = "member_messageList";
	protected String DetailAction = "member_messageDetail";

	private void initViews() {
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new MyMessageBackClickListener(this));
		messageList = (ListView) findViewById(R.id.message_list);
		emptyText = (TextView) findViewById(R.id.message_empty);
	}

	void showMessages(List list) {
		// A null list becomes an empty one, so the adapter and the empty check always get a list.
		// For example, showMessages(null) shows the empty hint.
		messages = list == null ? new ArrayList() : list;
		// A new adapter is built on every call, so the list view always shows the latest list
		// object.
		adapter = new MessageAdapter(this, this, messages);
		messageList.setAdapter(adapter);
		emptyText.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
	}

	void reloadMessages(boolean showProgress) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), ListAction,
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("mobile", UserApp.getApp().getMobile());
		request.addParam("result_type", "0");
		request.addParam("newV", "1");
		request.addParam("area_id", UserApp.getApp().getCityId());
		ApiClient.execute(request, new MessageRefreshCallback(this, showProgress));
	}

	void loadMessageDetail(String messageId) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), DetailAction,
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("id", messageId);
		request.addParam("mobile", UserApp.getApp().getMobile());
		ApiClient.execute(request, new MessageListCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_message);
		initViews();

		List list = (List) getIntent().getSerializableExtra("msgList");
		if (list != null) {
			showMessages(list);
		} else {
			showMessages(null);
			// Offline with no passed list, only the empty hint is shown and no request is made.
			if (UserApp.getApp().isOnline()) {
				reloadMessages(true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (detailOpened) {
			detailOpened = false;
			// false: this background reload shows no progress dialog, unlike the first load in
			// onCreate.
			reloadMessages(false);
		}
	}
}
