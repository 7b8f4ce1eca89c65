/*
 * Screen that inflates the order card layout, binds its list, titles, icons and back button, and
 * then hands itself to PayOrderCardPresenter.
 */
package com.evravik.autotraffic.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.R;

public class PayOrderCardActivity extends Activity {
	protected ImageButton backButton;
	protected ListView cardList;
	protected TextView titleText;
	protected TextView subtitleText;
	protected ImageView leftIcon;
	protected ImageView rightIcon;

	PayOrderCardPresenter presenter = new PayOrderCardPresenter();

	public void findViews() {
		backButton = (ImageButton) findViewById(R.id.backButton);
		cardList = (ListView) findViewById(R.id.cardList);
		titleText = (TextView) findViewById(R.id.titleText);
		subtitleText = (TextView) findViewById(R.id.subtitleText);
		leftIcon = (ImageView) findViewById(R.id.leftIcon);
		rightIcon = (ImageView) findViewById(R.id.rightIcon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_card);
		// Must run before presenter.init, so every view field is already set when the presenter
		// receives the activity.
		findViews();

		presenter.init(this);
	}

}
