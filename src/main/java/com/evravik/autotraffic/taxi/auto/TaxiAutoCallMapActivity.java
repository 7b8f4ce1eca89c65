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
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 打车地图窗体
 */
public class TaxiAutoCallMapActivity extends BaseActivity {
	public String orderId;
	/**
	 * Stays null until assigned elsewhere; drawTaxis checks it and draws nothing while it is null.
	 */
	public MapView mapView = null;
	protected TextView titleText;
	/**
	 * Tag holds state set by the nearby-taxi refresh: "1" while a locked taxi is in range, "2"
	 * after the lock is reset.
	 */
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
	 * drawTaxis uses this without a null check, so it must be assigned before the first draw.
	 */
	TaxiOverlay taxiOverlay = null;// 图标
	RelativeLayout chooseLayout;// 选择路线布局
	protected RelativeLayout titleBar;// 标题工具条
	protected RelativeLayout searchPanel;// 查询面板

	protected ImageButton addressClearButton;// 清空查询地址按钮
	protected ImageButton startClearButton;// 始点地址清空按钮
	protected EditText startAddressInput;// 始点地址
	protected EditText endAddressInput;// 终点地址
	protected ImageButton endClearButton;// 终点地址清空按钮
	protected ImageButton swapButton;// 地址交换按钮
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
	 * Created with the activity and handed it in onCreate; lifecycle callbacks forward map pause,
	 * resume and destroy to it.
	 */
	public TaxiAutoCallController controller = new TaxiAutoCallController();
	public boolean isCalling = false;

	protected void initViews() {
		titleText = (TextView) findViewById(2131362525);
		callButton = (Button) findViewById(2131362526);
		zoomInButton = (ImageButton) findViewById(2131361958);
		searchPanel = (RelativeLayout) findViewById(2131362494);
		titleBar = (RelativeLayout) findViewById(2131362375);
		backButton = (ImageButton) findViewById(2131361793);
		toggleButton = (ImageButton) findViewById(2131361816);
		zoomOutButton = (ImageButton) findViewById(2131361959);
		refreshButton = (ImageButton) findViewById(2131361960);
		cancelCallButton = (Button) findViewById(2131361863);
		addressClearButton = (ImageButton) findViewById(2131361969);
		startClearButton = (ImageButton) findViewById(2131361974);
		startAddressInput = (EditText) findViewById(2131361966);
		endAddressInput = (EditText) findViewById(2131361971);
		endClearButton = (ImageButton) findViewById(2131361967);
		swapButton = (ImageButton) findViewById(2131361972);
		callTaxiButton = (ImageButton) findViewById(2131362502);
		closeButton = (ImageButton) findViewById(2131362522);
		infoPanel = (RelativeLayout) findViewById(2131362503);
		estimateText = (TextView) findViewById(2131362506);
		distanceText = (TextView) findViewById(2131362509);
		durationText = (TextView) findViewById(2131362512);
		priceText = (TextView) findViewById(2131362515);
		surchargeText = (TextView) findViewById(2131362518);
		discountText = (TextView) findViewById(2131362521);
		waitCountText = (TextView) findViewById(2131362498);
		waitTimeText = (TextView) findViewById(2131362499);
		etaText = (TextView) findViewById(2131362500);
		feeText = (TextView) findViewById(2131362501);
		myLocationButton = (ImageButton) findViewById(2131361981);
		bottomPanel = (RelativeLayout) findViewById(2131362492);
		cancelButton = (Button) findViewById(2131362493);
		statusText = (TextView) findViewById(2131362528);
		chooseLayout = (RelativeLayout) findViewById(2131362497);
		confirmButton = (Button) findViewById(2131362527);
	}

	/**
	 * The controller sees every key event first; returning true consumes it so the base handling
	 * never runs for it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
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
		setContentView(2130903120);
		isBackAct = false;
		initViews();
		// After initViews, so the view fields are already filled when the controller receives the
		// activity.
		controller.attachActivity(this);

	}

	/**
	 * Id 1 is the controller's GPS dialog; other ids fall back to the base.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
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
		// The map is released before the base teardown; on pause and resume it is also handled
		// before the base call.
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
