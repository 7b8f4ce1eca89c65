/*
 * Shows the user's order list in a pull-down list backed by OrderListPresenter. initViews binds
 * and styles the list and its touch listener. onCreate attaches the presenter and starts an
 * initial refresh, and each pull-down refresh calls refreshOrders. On resume,
 * refreshIfOrderChanged runs before the base class resumes.
 */
package com.evravik.autotraffic.account;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * <p>Title: MyOrderActivity</p>
 * <p>Description: 我的订单列表（购票和消费场所）</p>
 *
 */
public class MyOrderActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, OnPullDownListener {

    protected ListView orderList;

    protected RelativeLayout emptyLayout;

    protected ImageButton backButton;

    protected TextView titleView;

    protected PullDownView pullDownView;

    protected OrderListPresenter orderAdapter = new OrderListPresenter();

    @SuppressLint("NewApi")
    private void initViews() {

        pullDownView = (PullDownView) findViewById(R.id.collection_pdv);
        pullDownView.setPullMode(false, 1);
        pullDownView.setOnPullDownListener(this);
        orderList = pullDownView.getListView();
        // No divider is drawn between orders, unlike the favorites list.
        orderList.setDivider(null);

        orderList.setCacheColorHint(0);
        orderList.setFastScrollEnabled(true);// 声明这个ListView在滚动的时候会显示一个指示器，帮助用户滚动到特定的位置
        orderList.setFadingEdgeLength(1);// 褪色边缘长度

        orderList.setFocusableInTouchMode(true);// 可聚焦
        orderList.setScrollingCacheEnabled(false);// 禁掉，滚动更快更流畅
        orderList.setOnItemClickListener(this);

        // setOverScrollMode exists from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT > 8) {
            orderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        titleView = (TextView)findViewById(R.id.account_order_text);
        emptyLayout = (RelativeLayout) findViewById(R.id.bus_main_empty);
        backButton = (ImageButton)findViewById(R.id.account_common_back);

        // Touch events on the list also go to OrderTouchListener, which holds this activity.
        orderList.setOnTouchListener(new OrderTouchListener(this));
    }

    // 刷新监听器
    @Override
    public void refreshData() {
        orderAdapter.refreshOrders();
    }

    // 更多监听器
    @Override
    public void loadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.my_order_return_list);
        initViews();

        // Attached before the refresh starts, so refreshData already has a presenter to call.
        orderAdapter.attach(this);
        // The list opens refreshing: the first queryOrder runs as a pull-down refresh does.
        pullDownView.startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Called before super.onResume, including on the first resume right after onCreate.
        orderAdapter.refreshIfOrderChanged();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
