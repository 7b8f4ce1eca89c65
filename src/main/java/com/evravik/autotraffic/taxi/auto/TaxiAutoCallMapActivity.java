/*
 * Hosts the taxi-calling map screen. It binds the layout's views into fields and hands itself to a
 * TaxiAutoCallController, which does the map work. Resume, pause and destroy are forwarded to the
 * controller before the matching super call, and key events go to the controller first. Other
 * classes in the package use its fields directly: NearbyTaxiQuery draws on mapView and
 * taxiOverlay, and the dialog listener re-enables callButton.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 打车地图窗体
 */
public class TaxiAutoCallMapActivity extends BaseActivity {
	public String orderId;
	public MapView mapView = null;
	protected TextView titleText;
	public Button callButton;// 打车
	public TextView estimateText;// 预估标签
	public TextView distanceText;// 距离
	public TextView durationText;// 耗时
	public TextView priceText;// 价格
	public TextView surchargeText;// 附加费说明
	public TextView discountText;// 订单优惠
	public TextView waitCountText;// 排队乘客
	public TextView waitTimeText;// 等待时间
	public TextView etaText;// 预计等待
	public TextView feeText;// 预计费用
	protected ImageButton zoomInButton;// 放大地图
	protected ImageButton zoomOutButton;// 缩小地图
	protected ImageButton refreshButton;// 刷新地图
	protected Button cancelCallButton;// 取消打车
	public Button confirmButton;// 确认打车

	/**
	 * Starts null, but NearbyTaxiQuery.drawTaxis calls removeAll on it, so it has to be set before
	 * any taxi response is drawn.
	 */
	TaxiOverlay taxiOverlay = null;// 图标
	RelativeLayout chooseLayout;// 选择路线布局
	protected RelativeLayout titleBar;// 标题工具条
	protected RelativeLayout searchPanel;// 查询面板

	protected ImageButton startPickerButton;// 出发地选择按钮
	protected ImageButton endPickerButton;// 目的地选择按钮
	protected EditText startAddressInput;// 始点地址
	protected EditText endAddressInput;// 终点地址
	protected ImageButton startClearButton;// 始点地址清空按钮
	protected ImageButton endClearButton;// 终点地址清空按钮
	protected ImageButton callTaxiButton;// 呼叫的士按钮
	protected ImageButton closeButton;// 关闭按钮
	protected RelativeLayout infoPanel;// 信息面板
	protected RelativeLayout bottomPanel;// 信息面板
	protected Button cancelButton;
	protected TextView statusText;// 信息面板的下的文字状态

	protected ImageButton myLocationButton;// 我的位置
	protected ImageButton backButton;// 后退
	protected ImageButton toggleButton;// 切换到我的位置
	protected RouteSearcher callback;

	AlertDialog loadingDialog;// 加载提示窗口
	/**
	 * Created with the activity, so it exists before onCreate; NearbyTaxiQuery.bindActivity and
	 * the timer task reach it through this field.
	 */
	public TaxiAutoCallController controller = new TaxiAutoCallController();
	public boolean isCalling = false;

	/**
	 * Must follow setContentView. Several ids differ from their field's role: zoomInButton is
	 * R.id.location, zoomOutButton is R.id.zoomIn and refreshButton is R.id.zoomOut. These
	 * pairings decide which view each field really controls.
	 */
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.left_tx);
		callButton = (Button) findViewById(R.id.btn_call_taxi);
		zoomInButton = (ImageButton) findViewById(R.id.location);
		searchPanel = (RelativeLayout) findViewById(R.id.show_layout);
		titleBar = (RelativeLayout) findViewById(R.id.price_layout);
		backButton = (ImageButton) findViewById(R.id.btn_left);
		toggleButton = (ImageButton) findViewById(R.id.btn_right);
		zoomOutButton = (ImageButton) findViewById(R.id.zoomIn);
		refreshButton = (ImageButton) findViewById(R.id.zoomOut);
		cancelCallButton = (Button) findViewById(R.id.query_ok);
		startPickerButton = (ImageButton) findViewById(R.id.showdialogOne);
		endPickerButton = (ImageButton) findViewById(R.id.showdialogTwo);
		startAddressInput = (EditText) findViewById(R.id.start_input);
		endAddressInput = (EditText) findViewById(R.id.end_input);
		startClearButton = (ImageButton) findViewById(R.id.clear_start_input);
		endClearButton = (ImageButton) findViewById(R.id.clear_end_input);
		callTaxiButton = (ImageButton) findViewById(R.id.btn_showORhide);
		closeButton = (ImageButton) findViewById(R.id.btn_showORhide1);
		infoPanel = (RelativeLayout) findViewById(R.id.detailed_layout);
		estimateText = (TextView) findViewById(R.id.flag_down_fare_value);
		distanceText = (TextView) findViewById(R.id.price02_value);
		durationText = (TextView) findViewById(R.id.price03_value);
		priceText = (TextView) findViewById(R.id.price04_value);
		surchargeText = (TextView) findViewById(R.id.price05_value);
		discountText = (TextView) findViewById(R.id.price06_value);
		waitCountText = (TextView) findViewById(R.id.memo_start);
		waitTimeText = (TextView) findViewById(R.id.memo_end);
		etaText = (TextView) findViewById(R.id.memo_dis);
		feeText = (TextView) findViewById(R.id.memo_price);
		myLocationButton = (ImageButton) findViewById(R.id.btn_switch);
		bottomPanel = (RelativeLayout) findViewById(R.id.get_on_layout);
		cancelButton = (Button) findViewById(R.id.btn_get_on);
		statusText = (TextView) findViewById(R.id.count_down);
		chooseLayout = (RelativeLayout) findViewById(R.id.memo_layout);
		// confirmButton is bound to cancel_call_taxi_btn and cancelCallButton to query_ok; code
		// that hides or tags confirmButton acts on the former view.
		confirmButton = (Button) findViewById(R.id.cancel_call_taxi_btn);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true once the controller consumes the event stops further dispatch; otherwise
		// default key handling runs.
		if (controller.handleBackKey(event)) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_auto_call_map);
		isBackAct = false;
		initViews();
		// Called after initViews, so the view fields are already filled when the controller
		// receives the activity.
		controller.attachActivity(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Only id 1 is built here, by the controller's GPS dialog; other ids fall through to
		// Activity's default, which returns null.
		case 1: {
			dialog = controller.createGpsDialog();
			break;
		}
		default: {
			dialog = super.onCreateDialog(id);
		}
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before super.onDestroy, and pauseMap and resumeMap likewise run
		// before their super calls.
		controller.destroyMap();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		controller.pauseMap();
		super.onPause();
	}

	@Override
	protected void onResume() {
		controller.resumeMap();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
