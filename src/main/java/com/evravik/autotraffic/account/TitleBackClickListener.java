/*
 * On the title back button, leaves share mode first, restoring the share button image and the
 * normal list. It closes the screen only when pressed outside share mode.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.R;

/**
 * 后退监听器
 *
 */
class TitleBackClickListener implements View.OnClickListener {
	final NoUseTicketController controller;

	TitleBackClickListener(NoUseTicketController controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		if (this.controller.editing) {
			this.controller.activity.shareButton.setBackgroundResource(R.drawable.common_btn_edit);
			this.controller.editing = false;
			this.controller.showList(this.controller.ticketList, false);
		} else
			this.controller.activity.finish();
	}
}
