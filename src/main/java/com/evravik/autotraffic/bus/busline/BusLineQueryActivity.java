/*
 * Bus-line search tab. onCreate shows the bus tab bar at index 1, binds the views, hides the
 * loading layout and attaches a BusLinePresenter. A line chosen on another screen returns under
 * request code 103 with a "lineName" extra, which is displayed and queried for the user's city. A
 * horizontal fling replaces the bus tab content in the parent MainActivity. onResume shows the
 * line-name label instead of the text input and refreshes the presenter.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusTabBar;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.bus.busstation.BusStationQueryActivity;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

/**
 * 公交路线查询页面
 */
public class BusLineQueryActivity extends BaseActivity {

    // 查询框
    protected EditText searchInput;

    // 搜索按钮
    protected Button searchButton;

    // 交换按钮
    protected ImageButton swapButton;

    // 清空按钮
    protected ImageButton clearButton;

    // 点击查询线路
    protected RelativeLayout resultLayout;

    protected TextView lineNameView;

    protected RelativeLayout loadingLayout;

    protected RelativeLayout emptyLayout;

    protected TextView titleView;

    // Presenter
    public BusLinePresenter presenter = new BusLinePresenter();

    /**
     * 初始化控件
     */
    private void initViews() {
        searchInput = (EditText) findViewById(R.id.searchInput);
        lineNameView = (TextView) findViewById(R.id.lineName);
        swapButton = (ImageButton) findViewById(R.id.btn_swap);
        searchButton = (Button) findViewById(R.id.searchButton);
        resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
        clearButton = (ImageButton) findViewById(R.id.btn_del);
        loadingLayout = (RelativeLayout) findViewById(R.id.topLayout);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyView);
        titleView = (TextView) findViewById(R.id.subwayBandTitle);

        // The loading layout starts hidden until the presenter has work to show.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null intent is checked; resultCode is not, so any returned data with code 103
        // triggers a query.
        if (data != null) {
            switch (requestCode) {
                case 103:// 线路选择返回


                    String lineName = data.getStringExtra("lineName");
                    lineNameView.setText(lineName);

                    // 获取查询结果
                    presenter.queryLine(
                            UserApp.getApp().getCityName(),
                            lineName, this);

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.bus_line_search_view);


        BusTabBar.show(this, 1);

        // 初始化控件
        initViews();

        // 初始化Presenter
        presenter.attach(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A rightward swipe: for example x 100→180 with y 300→340 gives 80 > 50 and 40 < 150, so
        // BusChangeQueryActivity is chosen; the mirrored leftward swipe chooses
        // BusStationQueryActivity.
        if (e2.getX() - e1.getX() > 50
                && Math.abs(e1.getY() - e2.getY()) < 150) {
            // Any nonzero horizontal velocity is enough once the distance test passes.
            if (Math.abs(velocityX) > 0) {
                // Requires the application's stored context to be the MainActivity, or this cast
                // fails.
                MainActivity parent = (MainActivity) UserApp.getApp().getContext();

                parent.busIntent = new Intent(parent,
                        BusChangeQueryActivity.class);

                // The tabs are cleared and re-added so the bus tab is rebuilt with the new
                // busIntent, then "A_TAB" is selected.
                parent.tabHost.clearAllTabs();
                parent.addTabs(parent.tabHost);
                parent.tabHost.setCurrentTabByTag("A_TAB");

                return true;
            }
        } else if (e1.getX() - e2.getX() > 50
                && Math.abs(e1.getY() - e2.getY()) < 150) {
            if (Math.abs(velocityX) > 0) {
                MainActivity parent = (MainActivity) UserApp.getApp().getContext();

                parent.busIntent = new Intent(parent,
                        BusStationQueryActivity.class);

                parent.tabHost.clearAllTabs();
                parent.addTabs(parent.tabHost);
                parent.tabHost.setCurrentTabByTag("A_TAB");

                return true;
            }
        }

        // Gestures that are too short or too vertical are not consumed.
        return false;
    }

    @Override
    protected void onResume() {
        // 设置隐藏
        searchInput.setVisibility(View.GONE);
        lineNameView.setVisibility(View.VISIBLE);

        // 活动
        resultLayout.setEnabled(true);

        // Refreshes the presenter before super.onResume on every return to this tab.
        presenter.refresh();

        super.onResume();
    }
}
