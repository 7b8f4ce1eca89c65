/*
 * Opens SelectMyHomeActivity with the clicked view's Integer tag passed as "type".
 * DestinationTypePresenter tags its buttons and rows 1 to 4, so the tag names the slot; an
 * untagged view would throw on unboxing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class SelectMyHomeClickListener implements View.OnClickListener {
	
	final DestinationTypePresenter presenter;
	
	SelectMyHomeClickListener(DestinationTypePresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		// 传递数据
		Bundle b = new Bundle();
		b.putInt("type", (Integer) v.getTag());
		
		// 打开地址选择界面
		UserApp.openActivity(presenter.activity, SelectMyHomeActivity.class, false, b);
	}
}
