/*
 * Item-click handler for the list built in TaxiAutoDialogHelper.showHotlineDialog. Each row is the
 * Map that SimpleAdapter was given, so the tapped row's "phone" value goes to IntentUtils.dial
 * with the activity as context.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.utils.IntentUtils;

import java.util.Map;

// 点击热线项时拨打对应号码并关闭对话框
class HotlinePhoneItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final TaxiAutoDialogHelper taxiAutoDialogHelper;
	private final TaxiAutoCallMapActivity TaxiAutoCallMapActivity;
	private final Dialog dialog;

	HotlinePhoneItemClickListener(
			TaxiAutoDialogHelper taxiAutoDialogHelper,
			final TaxiAutoCallMapActivity TaxiAutoCallMapActivity2,
			Dialog dialog) {
		this.taxiAutoDialogHelper = taxiAutoDialogHelper;
		this.TaxiAutoCallMapActivity = TaxiAutoCallMapActivity2;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The "phone" value already carries the city-code prefix added in showHotlineDialog, e.g.
		// "0571-96520". A row without a "phone" key makes toString throw.
		String phone = ((Map) parent.getItemAtPosition(position)).get("phone")
				.toString();
		IntentUtils.dial(TaxiAutoCallMapActivity, phone);
		// dismiss() does not fire the dialog's OnCancelListener, so MapCancelListener is not run
		// on this path.
		dialog.dismiss();
	}
}
