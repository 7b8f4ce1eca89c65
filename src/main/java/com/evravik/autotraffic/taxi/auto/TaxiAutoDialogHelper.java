/*
 * Builds the three dialogs of the automatic taxi-call screen and wires each button or list to a
 * small listener class in this package, passing itself along. The exit and reconnect prompts are
 * non-cancelable AlertDialogs from UserApp.createDialogBuilder, so only their two buttons close
 * them. The hotline dialog is a custom-layout Dialog whose list shows company names and
 * city-prefixed numbers: tapping a row dials, and cancelling restores the map activity's call
 * button.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

public class TaxiAutoDialogHelper {

	/**
	 * 带有是否要退出的对话框
	 */
	public void showExitDialog(Activity ma) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(ma);
		builder.setTitle("温馨提示");
		builder.setMessage("您与司机已锁定，确认退出吗?");
		// Back key and outside taps are ignored, so the user must pick one of the two buttons.
		builder.setCancelable(false);
		// "否" sits on the positive button and "是" on the negative one, so the confirming choice is
		// the negative button, which finishes the activity.
		builder.setPositiveButton("否", new DismissClickListener(this));
		builder.setNegativeButton("是",new FinishActivityClickListener(this, ma));
		AlertDialog myDialog = builder.create();
		myDialog.show();

	}

	/**
	 * 网络原因与司机断开时，询问是否重新叫车的提示框
	 */
	public void showReconnectDialog(Context context) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("由于网络原因您与司机已断开，是否重新叫车?");
		builder.setCancelable(false);
		builder.setPositiveButton("否", new CancelDialogListener(this));
		// "是" triggers the nearby-car query, but only when context is a TaxiAutoCallMapActivity.
		builder.setNegativeButton("是", new NearbyCarQueryListener(this,context));
		AlertDialog myDialog = builder.create();
		myDialog.show();
	}

	/**
	 * 电召热线对话框，号码前加上城市区号
	 */
	protected void showHotlineDialog(
			final TaxiAutoCallMapActivity TaxiAutoCallMapActivity,
			String type, List taxiAutoHotlines) {

		LayoutInflater lf = TaxiAutoCallMapActivity.getLayoutInflater();
		View layout2 = lf.inflate(R.layout.my_custom_dialog, null);
		ListView listView = (ListView) layout2
				.findViewById(R.id.my_custom_dialog_listview);
		Dialog dialog = new Dialog(TaxiAutoCallMapActivity,
				R.style.MyDialogStyle);
		dialog.setContentView(layout2);
		// getWindow() is non-null here because the Dialog was just created with an activity
		// context.
		dialog.getWindow().setGravity(Gravity.CENTER);
		TextView contitle = (TextView) layout2
				.findViewById(R.id.main_title_text);
		contitle.setText("电召热线");
		// This runs only on cancel, for example from the back key, and not on the dismiss() done
		// after a row tap.
		dialog.setOnCancelListener(new MapCancelListener(this, TaxiAutoCallMapActivity));
		// This rewrites each caller's map in place, so a list passed in a second time gets a
		// second prefix, e.g. "0571-96520" becomes "0571-0571-96520".
		for (int i = 0; i < taxiAutoHotlines.size(); i++) {
			// String.valueOf turns a null city code into the text "null" in the prefix.
			String cityCode = UserApp.getApp().getCityCode();
			((Map) taxiAutoHotlines.get(i)).put(
					"phone",
					new StringBuilder(String.valueOf(cityCode)).append("-")
							.append(((Map) taxiAutoHotlines.get(i)).get("phone"))
							.toString());
		}
		// 生成适配器，数组===》ListItem
		SimpleAdapter mSchedule = new SimpleAdapter(
				TaxiAutoCallMapActivity,
				taxiAutoHotlines,
				R.layout.my_cus_dialog_listview,
				new String[] { "company_name", "phone" }, new int[] {
						R.id.my_cus_dialog_item_title,
						R.id.my_cus_dialog_item_content });
		listView.setAdapter(mSchedule);
		// A row tap dials and closes the dialog; the title bar's back image uses
		// DismissDialogClickListener instead.
		listView.setOnItemClickListener(new HotlinePhoneItemClickListener(this,
				TaxiAutoCallMapActivity, dialog));
		ImageButton back = (ImageButton) layout2
				.findViewById(R.id.main_title_img_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new DismissDialogClickListener(this,
				TaxiAutoCallMapActivity, dialog));
		dialog.show();
	}
}
