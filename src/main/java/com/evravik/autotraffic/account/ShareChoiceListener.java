/*
 * Handles the choice made in the share dialog. Both options leave share mode and clear the joined
 * texts and selected ids. They then send the already built smsText with the suffix 【公交族】: by SMS
 * for position 0, and to a WeChat chat for position 1.
 */
package com.evravik.autotraffic.account;

import android.content.Intent;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.ui.ListDialogListener;

/**
 * 分享选择监听器
 *
 */
class ShareChoiceListener implements ListDialogListener {
	final ShareClickListener listener;

	ShareChoiceListener(ShareClickListener listener) {
		this.listener = listener;
	}

	public void onItemSelected(int position) {
		Intent intent = null;
		// Positions follow the dialog's list order, SMS then WeChat; any other position does
		// nothing.
		switch (position) {
		case 0://短信
			this.listener.controller.activity.shareButton.setBackgroundResource(R.drawable.common_btn_edit);
			this.listener.controller.editing = false;
			this.listener.controller.showList(this.listener.controller.ticketList, false);
			this.listener.controller.ticketIdsText = "";
			this.listener.controller.namesText = "";
			this.listener.controller.fromText = "";
			this.listener.controller.toText = "";
			this.listener.controller.priceText = "";
			// Only ticketIds is reset, and it is what marks selection; names and the other arrays
			// keep their values until overwritten. smsText is not cleared, so it is still used
			// below.
			this.listener.controller.ticketIds = new String[this.listener.controller.ticketList
					.size()];
			
			// Opens the SMS app with smsText prefilled through the sms_body extra.
			intent = new Intent("android.intent.action.VIEW");
			intent.putExtra("sms_body", this.listener.controller.smsText + "【公交族】");
			intent.setType("vnd.android-dir/mms-sms");
			this.listener.controller.activity.startActivity(intent);
			break;
		case 1://微信
			this.listener.controller.activity.shareButton.setBackgroundResource(R.drawable.common_btn_edit);
			this.listener.controller.editing = false;
			this.listener.controller.showList(this.listener.controller.ticketList, false);
			this.listener.controller.ticketIdsText = "";
			this.listener.controller.namesText = "";
			this.listener.controller.fromText = "";
			this.listener.controller.toText = "";
			this.listener.controller.priceText = "";
			this.listener.controller.ticketIds = new String[this.listener.controller.ticketList
					.size()];
			
			this.listener.controller.shareTextToWeixin(MyApp.getInstance().coreClient.wxApi, this.listener.controller.smsText + "【公交族】", false);
			break;
		default:
			break;
		}
	}
}
