/*
 * Screen that lists points near the passed location. onCreate inflates the layout and looks up
 * every view into fields. It then attaches the BusIcPresenter created in the constructor, which
 * reads these fields to bind listeners, fill the list and show the empty state and tips.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class BusIcActivity extends BaseActivity {
	BusIcPresenter presenter;
	protected RelativeLayout emptyLayout;
	protected TextView cityHintText;
	protected FrameLayout tipLayout;
	protected ImageView tipCloseImage;
	protected LinearLayout tipContent;
	protected ListView listView;
	protected RelativeLayout headerLayout;
	protected ImageView headerImage;
	protected ImageButton backButton;

	public BusIcActivity() {
		presenter = new BusIcPresenter();
	}

	private void initViews() {
		backButton = ((ImageButton) findViewById(R.id.bus_ic_button_back));
		headerLayout = ((RelativeLayout) findViewById(R.id.point_header_layout));
		headerImage = ((ImageView) findViewById(R.id.point_header_image));
		listView = ((ListView) findViewById(R.id.poi_list_view));
		emptyLayout = ((RelativeLayout) findViewById(R.id.empty_layout));
		// This TextView sits in the empty layout; the presenter writes its hint there when the
		// device is outside the chosen city.
		cityHintText = ((TextView) findViewById(R.id.emptyListTextView));
		tipLayout = ((FrameLayout) findViewById(R.id.layout_tip));
		tipCloseImage = ((ImageView) findViewById(R.id.image_close_tip));
		tipContent = ((LinearLayout) findViewById(R.id.layout_content));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ic);
		// Views must be looked up before attach, because the presenter uses these fields right
		// away.
		initViews();
		presenter.attach(this);
	}
}
