/*
 * Runs the app's main tab screen: a TabHost whose five tabs each host an activity, switched by
 * four custom ImageButtons with a sliding indicator image behind the selected one. onCreate builds
 * views, intents and tabs through initViews, attaches MainPresenter, initialises JPush, checks the
 * network, starts BasicService and loads the share view. The indicator is built on the first
 * selectTab call and then moved by translate animations whose offsets live in baseOffset and
 * currentOffset. The first window focus loads cities and starts a five-second RefreshTask timer,
 * which onPause and onDestroy cancel; key events reach the presenter before default handling.
 */
package com.evravik.autotraffic.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.AccountActivity;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.common.pay.PayConfig;
import com.evravik.autotraffic.common.set.AboutActivity;
import com.evravik.autotraffic.find.FindWebView;
import com.evravik.autotraffic.service.BasicService;
import com.evravik.autotraffic.set.FeedBackActivity;
import com.evravik.autotraffic.sns.MiniSNSActivity;
import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.share.ShareViewLoader;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity {

	private ImageButton firstTabButton;

	private ImageButton secondTabButton;

	private ImageButton thirdTabButton;

	private ImageButton fourthTabButton;

	public Intent busIntent;

	public Intent snsIntent;

	public Intent findIntent;

	public Intent loginIntent;

	public Intent accountIntent;

	public MainPresenter appController = new MainPresenter();

	public ImageView titleImage;

	/** 有新版本时显示的红点 */
	public ImageView updateBadge;

	TimerTask refreshTask;

	public TabHost tabHost;
	Intent serviceIntent = null;
	/**
	 * baseOffset is the left edge where the indicator was created; currentOffset is its present
	 * horizontal shift from there, and the next animation starts from it.
	 */
	private int baseOffset, currentOffset;
	private int indicatorWidth, indicatorHeight;
	private RelativeLayout indicatorLayer;
	private RelativeLayout firstTabLayer, secondTabLayer, thirdTabLayer, fourthTabLayer;
	/**
	 * Holds the view id of the selected tab button, not a tab index; it picks the indicator image
	 * and tells selectTab whether to animate.
	 */
	private int selectedTabId = 0;
	/**
	 * getLeft and getWidth return 0 before layout, so the indicator is built on the first
	 * selectTab call rather than in onCreate; this flag makes that happen only once.
	 */
	private boolean layoutReady = false;
	Timer timer = null;

	Handler uiHandler = new MainHandler(this);

	/**
	 * Replaces the static placeholder tagged first with a movable image tagged move of the same
	 * size, placed in indicatorLayer at the placeholder's left and top plus those of its parent
	 * layout. That same left is saved as baseOffset, the origin every later translate animation is
	 * measured from.
	 */
	private void createIndicator(RelativeLayout layer) {
		ImageView centerImage = (ImageView) layer.findViewWithTag("first");
		this.indicatorWidth = centerImage.getWidth();
		this.indicatorHeight = centerImage.getHeight();
		LayoutParams params = new LayoutParams(this.indicatorWidth, this.indicatorHeight);
		params.leftMargin = centerImage.getLeft() + ((RelativeLayout) centerImage.getParent()).getLeft();
		params.topMargin = centerImage.getTop() + ((RelativeLayout) centerImage.getParent()).getTop();
		this.baseOffset = centerImage.getLeft() + ((RelativeLayout) centerImage.getParent()).getLeft();
		ImageView moveImage = new ImageView(this);
		moveImage.setTag("move");
		this.updateIndicatorImage(moveImage);
		this.indicatorLayer.addView(moveImage, params);
		layer.removeView(centerImage);
	}

	/**
	 * The intents must exist before addTabs, since each tab spec takes its intent as content;
	 * C_TAB gets the login screen, with a returnurl extra naming AccountActivity.
	 */
	private void initIntents() {
		this.busIntent = new Intent(this, BusChangeQueryActivity.class);

		this.snsIntent = new Intent(this, MiniSNSActivity.class);

		snsIntent.putExtra("title", "部落");
		snsIntent.putExtra("url", getResources().getString(R.string.sns_url));
		snsIntent.putExtra("isBack", false);

		this.loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");

		this.findIntent = new Intent(this, FindWebView.class);

		this.accountIntent = new Intent(this, AccountActivity.class);

		this.tabHost = getTabHost();
		this.addTabs(tabHost);
	}

	private void initViews() {
		TabClickListener listener = new TabClickListener(this);

		this.indicatorLayer = (RelativeLayout) this.findViewById(R.id.center_tab_indicator_layer);
		this.firstTabLayer = (RelativeLayout) this.findViewById(R.id.tab_first_layer);
		this.secondTabLayer = (RelativeLayout) this.findViewById(R.id.tab_second_layer);
		this.thirdTabLayer = (RelativeLayout) this.findViewById(R.id.tab_third_layer);
		this.fourthTabLayer = (RelativeLayout) this.findViewById(R.id.tab_fourth_layer);
		this.firstTabButton = (ImageButton) this.findViewById(R.id.tab_first_button);
		this.secondTabButton = (ImageButton) this.findViewById(R.id.tab_second_button);
		this.thirdTabButton = (ImageButton) this.findViewById(R.id.tab_third_button);
		this.fourthTabButton = (ImageButton) this.findViewById(R.id.tab_fourth_button);
		this.titleImage = (ImageView)findViewById(R.id.imageTitle);
		this.updateBadge = (ImageView) findViewById(R.id.main_layout_dot);

		this.firstTabButton.setOnClickListener(listener);
		this.secondTabButton.setOnClickListener(listener);
		this.thirdTabButton.setOnClickListener(listener);
		this.fourthTabButton.setOnClickListener(listener);

		this.initIntents();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so the placeholder is centred in the first tab's layer.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		ImageView centerImage = new ImageView(this);
		centerImage.setTag("first");
		centerImage.setBackgroundResource(R.drawable.bus_center_frame);
		this.firstTabLayer.addView(centerImage, params);

		// The first button is marked selected before any switch, so the first selectTab call
		// always builds the indicator from firstTabLayer, the only layer given a placeholder here.
		this.selectedTabId = R.id.tab_first_button;
		this.tabHost.setCurrentTabByTag("A_TAB");
	}

	// 把当前选中页签上的初始图片换成可移动的指示图片
	private void placeIndicator() {
		switch (this.selectedTabId) {
			case R.id.tab_first_button:
			{
				this.createIndicator(this.firstTabLayer);
				break;
			}
			case R.id.tab_second_button:
			{
				this.createIndicator(this.secondTabLayer);
				break;
			}
			case R.id.tab_third_button:
			{
				this.createIndicator(this.thirdTabLayer);
				break;
			}
			case R.id.tab_fourth_button:
			{
				this.createIndicator(this.fourthTabLayer);
				break;
			}
		}
	}

	/**
	 * Maps button index 0 to 3 onto tabs A, B, D and E; nothing here selects C_TAB. The
	 * destination centres the indicator under the button: with parent left 240, button left 20,
	 * button width 80 and indicator width 60 it is 240 + 20 + 40 - 30 = 270, and with baseOffset
	 * 30 the indicator slides to a shift of 240.
	 */
	public void selectTab(int selectedIndex) {
		if (!this.layoutReady) {
			this.placeIndicator();
			this.layoutReady = true;
		}

		// Choosing the tab that is already selected skips the animation but still switches the
		// TabHost and refreshes the indicator image.
		boolean doAnimate = false;
		int adjustDestination = 0;
		ImageView moveImage = (ImageView) this.indicatorLayer.findViewWithTag("move");
		switch (selectedIndex) {
		case 0:
			if (this.selectedTabId != R.id.tab_first_button) {
				adjustDestination = ((RelativeLayout) this.firstTabButton.getParent()).getLeft() + this.firstTabButton.getLeft()
						+ this.firstTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				this.selectedTabId = R.id.tab_first_button;
				doAnimate = true;
			}
			this.tabHost.setCurrentTabByTag("A_TAB");			
			break;
		case 1:
			if (this.selectedTabId != R.id.tab_second_button) {
				adjustDestination = ((RelativeLayout) this.secondTabButton.getParent()).getLeft() + this.secondTabButton.getLeft()
						+ this.secondTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				this.selectedTabId = R.id.tab_second_button;
				doAnimate = true;
			}
			this.tabHost.setCurrentTabByTag("B_TAB");					
			break;
		case 2:		
			if (this.selectedTabId != R.id.tab_third_button) {
				adjustDestination = ((RelativeLayout) this.thirdTabButton.getParent()).getLeft() + this.thirdTabButton.getLeft() + this.thirdTabButton.getWidth() / 2
						- this.indicatorWidth / 2;
				this.selectedTabId = R.id.tab_third_button;
				doAnimate = true;
			}
			this.tabHost.setCurrentTabByTag("D_TAB");					
			break;
		case 3:
			if (this.selectedTabId != R.id.tab_fourth_button) {
				adjustDestination = ((RelativeLayout) this.fourthTabButton.getParent()).getLeft() + this.fourthTabButton.getLeft()
						+ this.fourthTabButton.getWidth() / 2 - this.indicatorWidth / 2;
				this.selectedTabId = R.id.tab_fourth_button;
				doAnimate = true;
			}
			tabHost.setCurrentTabByTag("E_TAB");
			break;
		}		
		
		
		// Runs after selectedTabId is updated, so the indicator shows the newly selected tab's
		// frame.
		this.updateIndicatorImage((ImageView) this.indicatorLayer.findViewWithTag("move"));

		if (doAnimate) {
			// The animation starts from currentOffset, where the last one ended, and fillAfter
			// keeps the image at the end shift because its layout position never changes.
			TranslateAnimation animation = new TranslateAnimation(this.currentOffset, adjustDestination - this.baseOffset, 0, 0);
			this.currentOffset = adjustDestination - this.baseOffset;
			animation.setDuration(400);
			animation.setFillAfter(true);
			moveImage.bringToFront();
			moveImage.startAnimation(animation);
		}
	}


	/**
	 * Timer.cancel stops further runs of the scheduled task; both fields are then cleared, so a
	 * second call does nothing.
	 */
	protected void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (refreshTask != null) {
			refreshTask = null;
		}
	}

	/**
	 * Tab order sets the TabHost indices: A_TAB 0, B_TAB 1, C_TAB 2, D_TAB 3, E_TAB 4. selectTab
	 * switches by tag, so from the third button on its button index differs from the tab index.
	 */
	public void addTabs(TabHost host) {
		host.addTab(this.createTab("A_TAB", "公交", R.drawable.icon_items_bus, this.busIntent));
		host.addTab(this.createTab("B_TAB", "部落", R.drawable.icon_items_nearby, this.snsIntent));
		host.addTab(this.createTab("C_TAB", "我的", R.drawable.icon_items_car, this.loginIntent));
		host.addTab(this.createTab("D_TAB", "发现", R.drawable.icon_items_weather, this.findIntent));
		host.addTab(this.createTab("E_TAB", "我的", R.drawable.icon_items_car, this.accountIntent));
	}

	private TabSpec createTab(final String tag, final String labelId, final int drawableId, final Intent intent) {
		TabSpec tabSpec = this.tabHost.newTabSpec(tag).setIndicator(labelId, this.getResources().getDrawable(drawableId)).setContent(intent);
		return tabSpec;
	}


	private void updateIndicatorImage(ImageView imageView) {
		switch (this.selectedTabId) {
			case R.id.tab_first_button:
			{
				imageView.setImageResource(R.drawable.bus_center_frame);
				break;
			}
			case R.id.tab_second_button:
			{
				imageView.setImageResource(R.drawable.sns_center_frame);
				break;
			}
			case R.id.tab_third_button:
			{
				imageView.setImageResource(R.drawable.abo_center_frame);
				break;
			}
			case R.id.tab_fourth_button:
			{
				imageView.setImageResource(R.drawable.car_center_frame);
				break;
			}
		}

	}

	/**
	 * A true result consumes the event, so default handling such as back navigation is skipped.
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
		// 按键先交给 appController 处理
		return this.appController.handleKeyEvent(keyEvent) ? true : super.dispatchKeyEvent(keyEvent);
	}

	/**
	 * initViews runs before attach, so the views, intents and tabs already exist when the
	 * presenter is attached; serviceIntent is set just before startBasicService, which does
	 * nothing while it is null.
	 */
	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		this.initViews();
		this.appController.attach(this);
		// 初始化 JPush
		JPushInterface.init(this);
		checkNetwork();
		UserApp.getApp().onAppStarted(this);
		serviceIntent = new Intent(this, BasicService.class);
		startBasicService();

		//返回车辆后视图的Action
		PayConfig.backViewAction = "android.intent.coach.backview";

		UserApp.getApp().putPref("isShowGps","");

		ShareViewLoader shareViewLoader = new ShareViewLoader(this, tabHost.getId(),R.drawable.bottom_logo);

		shareViewLoader.load();


	}

	/**
	 * The dialog appears only when no network is available; otherwise startup continues without
	 * it.
	 */
	private void checkNetwork() {
		// 如果网络不可用，弹出提示对话框
		boolean flag = IntentUtils.isNetworkAvailable(this);
		if (flag == false) {
			UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("您的网络出问题了，请检查网络。").
					setPositiveButton("确定", new DismissDialogListener(this)).show();
		}
	}

	private void startBasicService() {
		if (serviceIntent != null) {
			startService(serviceIntent);
		}
	}

	private void stopBasicService() {
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
	}

	/**
	 * Item ids 2, 3, 89 and 100 are the ones onOptionsItemSelected handles; the debug item is
	 * added only in UserApp.debugMode.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		menu.add(Menu.NONE, 2, 1, "关于").setIcon(R.drawable.icon_hot_phone);
		menu.add(Menu.NONE, 3, 2, "反馈").setIcon(R.drawable.icon_setup);
		if (UserApp.debugMode) {
			menu.add(Menu.NONE, 89, 88, "调试").setIcon(R.drawable.icon_map);
		}
		menu.add(Menu.NONE, 100, 99, "退出").setIcon(R.drawable.icon_exit);

		return true;
	}

	/**
	 * Stops BasicService and cancels the refresh timer so neither keeps running after the screen
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopBasicService();
		cancelTimer();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			MyApp.openActivity(this, AboutActivity.class, false, null);
			break;
		case 3:
			this.startActivity(new Intent(MainActivity.this, FeedBackActivity.class));
			break;
		case 89:
			UserApp.openActivity(this, TraceLogActivity.class, false, null);
			break;
		// The exit item closes nothing here; it only asks the presenter to show its rate dialog.
		case 100:
			this.appController.showRateDialog();
			break;
		default:

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.cancelTimer();
	}

	/**
	 * When no base id is stored yet, the default from resources is written so later reads find
	 * one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String id = UserApp.getApp().getBaseId();
		if(id.equals("")){
			UserApp.getApp().setBaseId(getResources().getString(R.string.simpleTraffic_baseId));
		}
	}

	/**
	 * The timer runs RefreshTask at once and then every 5000 ms on the Timer's own thread, not the
	 * UI thread.
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 首次获得焦点时启动每 5 秒一次的定时任务
		if (hasFocus && firstFocus) {
			this.appController.loadCities();
			this.refreshTask = new RefreshTask(this);
			this.timer = new Timer();
			this.timer.schedule(this.refreshTask, 0L, 5000L);
			firstFocus = false;
		}
	}

	/**
	 * Cleared after the first scheduling, so later focus gains, including those after onPause
	 * cancelled the timer, do not schedule it again.
	 */
	private boolean firstFocus = true;

}
