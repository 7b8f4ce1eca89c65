/*
 * Holds the state of the unused tickets screen. setActivity reads the ticket list from the intent,
 * sizes five parallel per-ticket arrays to it and wires the back and share buttons. queryTickets
 * refreshes the list through TicketQueryCallback. ShareClickListener fills the comma-joined texts
 * and smsText from the selected array slots, and ShareChoiceListener sends smsText by SMS or
 * WeChat. showList rebuilds the adapter in normal or share mode.
 */
package com.evravik.autotraffic.account;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未使用车票控制器，显示车票并可转发所选凭证
 *
 */
public class NoUseTicketController {
	MyNoUseTicketActivity activity;
	NoUseTicketAdapter adapter;

	protected String timeStatus = null;
	/**
	 * True while the list is shown in share mode for picking tickets.
	 */
	protected boolean editing = false;
	/**
	 * Parallel arrays indexed by list position and sized to ticketList; a null or empty ticketIds
	 * slot means the ticket is not selected.
	 */
	protected String[] ticketIds;
	protected String[] names;
	protected String[] starts;
	protected String[] ends;
	protected String[] prices;
	String ticketIdsText = "";
	String namesText = "";
	String fromText = "";
	String toText = "";
	String priceText = "";
	/**
	 * Message text built by ShareClickListener and sent by ShareChoiceListener.
	 */
	String smsText = "";
	List<Map<String, String>> ticketList = new ArrayList<Map<String, String>>();
	Map<Integer, Boolean> checkedStates;
	
	final boolean shareTextToWeixin(IWXAPI api, String text, boolean timeline) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;

		WXMediaMessage msg = new WXMediaMessage(textObject);
		msg.mediaObject = textObject;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(null);
		req.message = msg;
		// A timeline value of true posts to the WeChat timeline; false sends to a chat session.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// A null type yields only the current milliseconds; otherwise the result is the type
		// followed by them.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	public NoUseTicketController() {
		checkedStates = new HashMap<Integer, Boolean>();
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.timeStatus = this.activity.getIntent().getStringExtra("timeStatus");

		this.activity.backButton.setOnClickListener(new TitleBackClickListener(this));
		this.activity.shareButton.setOnClickListener(new ShareClickListener(this));
		showList(this.ticketList, false);
	}

	/**
	 * 订单有变化时重新查询票信息
	 */
	public void refreshOnChange() {
		// Requeries only when the "orderIsChange1" cache entry is "true", using ticket status "0".
		// The entry is set back to "false" right after the request is issued.
		if ((UserApp.getApp().getCacheString("orderIsChange1") != null)
				&& (UserApp.getApp().getCacheString("orderIsChange1").equals("true"))) {
			if (this.ticketList != null) {
				this.ticketList.clear();
				this.ticketList = new ArrayList<Map<String, String>>();
			}
			queryTickets("0");

			UserApp.getApp().putCache("orderIsChange1", "false");
		}
	}

	/**
	 * 绑定Activity并初始化
	 */
	public void setActivity(MyNoUseTicketActivity activity) {
		this.activity = activity;
		// The intent must carry a "ticketList" extra, since its size is read directly below.
		this.ticketList = ((List<Map<String, String>>) this.activity.getIntent().getSerializableExtra("ticketList"));

		this.ticketIds = new String[this.ticketList.size()];
		this.names = new String[this.ticketList.size()];
		this.starts = new String[this.ticketList.size()];
		this.ends = new String[this.ticketList.size()];
		this.prices = new String[this.ticketList.size()];

		// Clears the change flag so refreshOnChange does not requery until the flag is set to
		// "true" again.
		UserApp.getApp().putCache("orderIsChange1", "false");

		init();
	}

	/**
	 * 查询票信息
	 */
	public void queryTickets(String status) {
		TicketQueryCallback callback = new TicketQueryCallback(this, this.activity);
		ApiRequest request = new ApiRequest(UserApp
				.getApp().getServerUrl(), "queryTicket",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp
						.getApp().secretKey);
		request.addParam("ticket_status", status);

		ApiClient.execute(request, callback);
	}

	/**
	 * 显示票列表
	 */
	public void showList(List<Map<String, String>> list, boolean isShare) {
		// A new adapter is made on each call, so the share mode flag takes effect at once.
		this.adapter = new NoUseTicketAdapter(this.activity, list, isShare);
		this.activity.ticketList.setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();
	}
}
