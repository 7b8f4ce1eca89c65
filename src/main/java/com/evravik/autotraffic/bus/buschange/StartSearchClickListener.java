/*
 * Focuses the start field and opens VagueSearchActivity for a result, passing type "11" and the
 * field's current text. Request code 101 lets the returning result be told apart from the end
 * search, which uses 102.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 起点位置 点击搜索监听 com.evravik.autotraffic.bus.VagueSearchActivity  TYPE = “11”
 */
class StartSearchClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	StartSearchClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		owner.focusField(owner.activity.startText);
		String content = owner.activity.startText.getText().toString();
		if (content.equals("") || content.equals("")) {
			content = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("type", "11");
		bundle.putString("content", content);
		MyApp.launchActivityForResult(owner.activity, VagueSearchActivity.class,
				false, bundle, 101);
		// Zero enter and exit animations make the search screen appear without a transition.
		owner.activity.overridePendingTransition(0, 0);
	}
}
