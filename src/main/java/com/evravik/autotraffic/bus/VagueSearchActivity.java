/*
 * Screen for typing a bus-related search, whose behaviour is driven by VagueSearchPresenter. The
 * activity only finds its views and exposes them package-wide. The presenter and the listeners and
 * callbacks it creates read and toggle those views directly. On creation a timer shows the
 * keyboard after 300 ms; on destroy the timer is cancelled.
 */
package com.evravik.autotraffic.bus;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

import java.util.Timer;

public class VagueSearchActivity extends BaseActivity {

	ImageButton backButton;
	ListView resultList;
	ImageButton clearButton;
	EditText searchInput;
	ProgressBar progressBar;
	ImageView noResultIcon;
	protected RelativeLayout noResultLayout;

	/**
	 * The presenter exists from construction but holds no activity until init runs in onCreate.
	 */
	VagueSearchPresenter presenter = new VagueSearchPresenter();
	private Timer hideKeyboardTimer = null;

	ImageButton confirmButton;

	/**
	 * 查找控件
	 */
	private void initViews() {
		this.backButton = ((ImageButton) findViewById(R.id.back));
		this.resultList = ((ListView) findViewById(R.id.lsvReultList));
		this.clearButton = ((ImageButton) findViewById(R.id.btnClearEdit));
		this.searchInput = ((EditText) findViewById(R.id.eteSearchInput));
		this.progressBar = ((ProgressBar) findViewById(R.id.pbProgress));
		this.noResultIcon = ((ImageView) findViewById(R.id.ivNoResultIcon));
		this.confirmButton = ((ImageButton) findViewById(R.id.ibtnSearch));
		this.noResultLayout = ((RelativeLayout) findViewById(R.id.rlNoResultLayout));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Suppresses the exit animation, matching the back and confirm buttons.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vague_search);
		initViews();
		// Views must be found before init, because init binds listeners and may start a search
		// that touches them.
		presenter.init(this);
		hideKeyboardTimer = new Timer();
		// The delay lets the layout settle before the keyboard is requested for the input field.
		hideKeyboardTimer.schedule(new HideKeyboardTask(this), 300);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a task that has not fired yet if the screen closes within 300 ms. The
		// timer is created only in onCreate, so onDestroy assumes onCreate ran.
		hideKeyboardTimer.cancel();
		super.onDestroy();
	}
}
