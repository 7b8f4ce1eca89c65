/*
 * Shows the form for adding a boarding or alighting reminder. onCreate inflates the layout, looks
 * up its rows, hides the time-minus row and sets the title from the "type" extra in the starting
 * intent. When a screen started for a result comes back with this activity's requestCode and
 * result code 555, onActivityResult copies the returned "busName" extra into the chosen-route
 * text. The confirm button closes the screen, and the header and first row get click listeners
 * whose bodies do nothing.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 添加上车|下车提醒界面
 */
public class BellOnCarRemindActivity extends BaseActivity {

	private TextView titleView;
	private TextView subtitleView;
	private RelativeLayout topLayout;
	private Button confirmButton;
	private RelativeLayout firstRowLayout;
	private RelativeLayout secondRowLayout;
	private RelativeLayout timeRowLayout;
	private RelativeLayout fareRowLayout;
	private RelativeLayout ticketRowLayout;
	private RelativeLayout noticeLayout;
	private RelativeLayout tipLayout;
	private RelativeLayout hiddenLayout;
	
	private TextView busNameView;
	/**
	 * onActivityResult handles only results whose request code equals this value, which is 1000
	 * unless other code changes it, since the field is public.
	 */
	public int requestCode = 1000;
	
	/**
	 * Set from the boolean extra "isTrue" in onCreate; getBoolean gives false when that key is
	 * absent.
	 */
	boolean isAddMode = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the fixed result code 555 must match; any other result leaves
		// the route text unchanged.
		if(this.requestCode == requestCode && 555 == resultCode) {
			if(data.getExtras() != null) {
				String busName =data.getExtras().getString("busName");
				busNameView.setText(busName);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_remind_add);
		topLayout = (RelativeLayout)findViewById(R.id.navigation_bar_layout);
		titleView = (TextView)findViewById(R.id.bar_title_middle);
		subtitleView = (TextView)findViewById(R.id.bar_title_right);
		confirmButton = (Button)findViewById(R.id.add_remind_confirm_button);
		firstRowLayout = (RelativeLayout)findViewById(R.id.bell_set_alert_sms);
		secondRowLayout = (RelativeLayout)findViewById(R.id.bell_set_alert_phone);
		timeRowLayout = (RelativeLayout)findViewById(R.id.add_remind_time_layout);
		fareRowLayout = (RelativeLayout)findViewById(R.id.add_remind_fare_layout);
		ticketRowLayout = (RelativeLayout)findViewById(R.id.add_remind_ticket_layout);
		noticeLayout = (RelativeLayout)findViewById(R.id.add_remind_notice_layout);
		tipLayout = (RelativeLayout)findViewById(R.id.add_remind_tip_layout);
		busNameView = (TextView)findViewById(R.id.add_chosen_route);
		hiddenLayout = (RelativeLayout)findViewById(R.id.add_remind_time_minus_layout);
		// GONE, not INVISIBLE, so the time-minus row takes no space in the layout.
		hiddenLayout.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		isAddMode = bundle.getBoolean("isTrue");
		String type = bundle.getString("type");
		// An empty "type" gives the boarding title and any other value gives the alighting title;
		// both branches clear the right-hand subtitle.
		if(type.equals(""))
		{
			titleView.setText("添加上车提醒");
			subtitleView.setText("");
		}
		else 
		{
			titleView.setText("添加下车提醒");
			subtitleView.setText("");
		}
		
		
		// Confirm only finishes the activity and sets no result, so nothing is passed back to the
		// caller.
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		topLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				
			}
		});
		
		firstRowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
	}
}
