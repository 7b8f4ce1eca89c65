/*
 * Shows one bus line's search result: a horizontal station list, price, station count, times,
 * transfer and walk plans, and a map area. onCreate binds the views, attaches a BusLineController
 * and stores a ShakeListener in MyApp as the shared sensor listener. onStart registers that
 * listener for the accelerometer and onStop unregisters it. Station data loads once, on the first
 * window focus. Each resume sets the hint visibility and replays the page animation, while onPause
 * cancels the pending refreshTask and stops the controller's timer.
 */
package com.evravik.autotraffic.bus.busline;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.ActivityHelper;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.image.PageDataLoader;
import com.evravik.core.user.UserApp;
import com.evravik.core.widget.HorizontialListView;

/**
 * 路线检索结果页面
 */
public class BusLineResultActivity extends BaseActivity {

    /**
     * Although named presenter, this is a BusLineController; ShakeListener reaches its handler
     * through this field.
     */
    BusLineController presenter = new BusLineController();

    // 起始站点
    TextView originView;

    // 目的站点
    TextView destView;

    // 票价
    protected TextView priceView;

    // 总站数
    protected TextView stationView;

    // 预计时间
    protected TextView durationView;

    // 耗时
    protected TextView timeView;

    // 刷新按钮
    protected Button retryButton;

    // 提示信息
    TextView hintView;

    // 返回按钮
    protected ImageButton backButton;

    // 站点列表
    HorizontialListView lineList;

    protected RelativeLayout topLayout;

    // 加载视图Layout
    protected LinearLayout loadingView;

    // 查询结果信息
    RelativeLayout listLayout;

    // 地图按钮
    protected ImageButton mapButton;

    protected RelativeLayout bottomLayout;

    // 地图视图
    public RelativeLayout mapLayout;

    // 分隔线
    public View divider;

    // 页码
    public TextView pageView;

    // 震动
    Vibrator vibrator;

    // 线路名称
    String lineName;

    /**
     * Kept so onDestroy can tell whether the shared MyApp listener is still this activity's own.
     */
    private ShakeListener shakeListener;

    @SuppressLint("NewApi")
    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

        mapButton = (ImageButton) findViewById(R.id.btn_map);
        originView = (TextView) findViewById(R.id.subwayBandTitle);
        mapLayout = (RelativeLayout) findViewById(R.id.mapView);
        pageView = (TextView) findViewById(R.id.pageNumber);
        divider = findViewById(R.id.divider);
        lineList = (HorizontialListView) findViewById(R.id.list_bus_line);

        destView = (TextView) findViewById(R.id.endTitle);

        hintView = (TextView) findViewById(R.id.hintLabel);

        timeView = (TextView) findViewById(R.id.timeTaken);
        backButton = (ImageButton) findViewById(R.id.backButton);
        listLayout = (RelativeLayout) findViewById(R.id.listLayout);
        priceView = (TextView) findViewById(R.id.price);
        stationView = (TextView) findViewById(R.id.stationCount);
        durationView = (TextView) findViewById(R.id.duration);

        retryButton = (Button) findViewById(R.id.retryButton);

        // 步行 换乘 情况
        transferView = (TextView) findViewById(R.id.transfer_plan);
        walkView = (TextView) findViewById(R.id.walk_plan);

        loadingView = (LinearLayout) findViewById(R.id.loadingView);

        // 初始化动画控件
        animationLayer = (FrameLayout) findViewById(R.id.animationLayer);
        animationImage = (ImageView) findViewById(R.id.animation);
        animationLayout = (LinearLayout) findViewById(R.id.animationLayout);
    }

    protected TextView transferView;

    protected TextView walkView;

    // 动画控件
    protected FrameLayout animationLayer;

    protected ImageView animationImage;

    protected LinearLayout animationLayout;

    // 显示查询结果
    public void showResultList() {
        // 显示内容
        loadingView.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        // The adapter can still be null before the station data source has been set up.
        if (presenter.stationAdapter != null) {
            presenter.stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.bus_line_view);

        isBackAct = false;

        ActivityHelper.initActivity(this);

        this.initViews();
        this.presenter.attach(this);

        // 初始化传感器信息
        MyApp.getInstance().sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeListener = new ShakeListener(BusLineResultActivity.this);
        // Stored in MyApp so onStart and onStop use the same instance for registering and
        // unregistering.
        MyApp.getInstance().sensorListener = shakeListener;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes any pending refreshTask post so no refresh runs while the activity is paused.
        this.handler.removeCallbacks(refreshTask);

        presenter.stopRefreshTimer();
    }

    /**
     * Read in onResume to decide whether hintView is shown or hidden.
     */
    boolean showHint = false;

    Handler handler = new Handler();

    /**
     * Ensures initStationDataSource runs only on the first focus gain, not each time focus
     * returns.
     */
    private boolean firstFocus = true;

    @Override
    protected void onResume() {
        super.onResume();

        // 设置提示
        if (showHint) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // The animation layer is made visible again on every resume before PageDataLoader loads
        // into it.
        animationLayer.setVisibility(View.VISIBLE);
        new PageDataLoader().load(BusLineResultActivity.this,
                animationImage, animationLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration is skipped if either shared value is null, for example after another
        // instance's onDestroy cleared the listener.
        if (MyApp.getInstance().sensorManager != null
                && MyApp.getInstance().sensorListener != null) {
            UserApp.logDebug("注册重力感应监听器");

            MyApp.getInstance().sensorManager.registerListener(MyApp.getInstance().sensorListener,
                    MyApp.getInstance().sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (MyApp.getInstance().sensorManager != null
                && MyApp.getInstance().sensorListener != null) {
            UserApp.logDebug("取消重力感应监听器");
            MyApp.getInstance().sensorManager
                    .unregisterListener(MyApp.getInstance().sensorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared listener only if it is still this one, so a newer instance's listener
        // stays in place.
        if (MyApp.getInstance().sensorListener == shakeListener) {
            MyApp.getInstance().sensorListener = null;
        }
        shakeListener = null;
    }

    // 刷新计时器任务
    private Runnable refreshTask = new ResultRefreshTask(
            BusLineResultActivity.this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Uses the first focus gain rather than onCreate, and the flag prevents a repeat.
        if (hasFocus && firstFocus) {
            // 站点信息
            presenter.initStationDataSource();

            firstFocus = false;
        }
    }
}
