/*
 * Focuses the end field and opens VagueSearchActivity for a result, passing type "12" and the
 * field's current text. Request code 102 lets the returning result be told apart from the start
 * search, which uses 101.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 终点位置 点击搜索监听 com.evravik.autotraffic.bus.VagueSearchActivity  TYPE = “12”
 */
class EndSearchClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	EndSearchClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		owner.focusField(owner.activity.endText);
		String content = owner.activity.endText.getText().toString();
		if (content.equals("") || content.equals("")) {
			content = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("type", "12");
		bundle.putString("content", content);
		MyApp.launchActivityForResult(owner.activity, VagueSearchActivity.class,
				false, bundle, 102);
		// Zero enter and exit animations make the search screen appear without a transition.
		owner.activity.overridePendingTransition(0, 0);
	}
}
