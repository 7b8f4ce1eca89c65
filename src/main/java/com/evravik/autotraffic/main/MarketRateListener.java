/*
 * Dialog button handler on the repeat rating prompt that opens this package's app store page
 * through IntentUtils.openMarket. Any exception is caught and a long toast is shown instead.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evravik.core.utils.IntentUtils;

class MarketRateListener implements
DialogInterface.OnClickListener {
	final MainPresenter presenter;

	MarketRateListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			IntentUtils.openMarket(presenter.activity, presenter.activity.getPackageName());
		} catch (Exception e) {
			Toast.makeText(presenter.activity, "搜索不到应用市场,请安装后,再尝试", Toast.LENGTH_LONG).show();
		}

	}
}
