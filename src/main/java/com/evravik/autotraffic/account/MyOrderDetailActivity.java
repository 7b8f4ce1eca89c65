/*
 * Shows a single order's details: order number, time, price, status, name, address, phone, an item
 * list, and cancel and pay buttons. The activity only binds views. OrderDetailPresenter receives
 * it in onCreate, after the views are bound, and its refreshIfChanged runs on each resume.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * <p>Title: MyOrderDetailActivity</p>
 * <p>Description: 我的订单详情页</p>
 *
 */
public class MyOrderDetailActivity extends BaseActivity {

    protected TextView titleView;

    protected ImageButton backButton;

    protected TextView orderNoView;

    protected TextView timeView;

    protected TextView priceView;

    protected TextView statusView;

    protected TextView nameView;

    protected TextView addressView;

    protected TextView phoneView;

    protected LinearLayout payLayout;

    protected Button cancelButton;

    protected Button payButton;

    protected LinearLayout detailLayout;

    protected ListView itemList;

    protected ScrollView scrollView;

    /**
     * Package-private, unlike the view fields; initialized in onCreate once every view reference
     * above is bound.
     */
    OrderDetailPresenter orderHelper = new OrderDetailPresenter();

    /**
     * Every field is looked up from the my_order_detail layout, so this must run after
     * setContentView; a view missing from that layout leaves its field null.
     */
    private void initViews() {
        titleView = (TextView)findViewById(R.id.account_order_text);
        backButton = (ImageButton)findViewById(R.id.account_common_back);
        orderNoView = (TextView)findViewById(R.id.account_order_detail_orderno);
        timeView = (TextView)findViewById(R.id.account_order_detail_time);
        priceView = (TextView)findViewById(R.id.account_order_detail_price);
        statusView = (TextView)findViewById(R.id.account_order_detail_status);
        nameView = (TextView)findViewById(R.id.account_order_detail_name);
        addressView = (TextView)findViewById(R.id.account_order_detail_address);
        phoneView = (TextView)findViewById(R.id.account_order_detail_phone);
        payLayout = (LinearLayout)findViewById(R.id.account_order_detail_buttons);
        cancelButton = (Button)findViewById(R.id.account_order_detail_cancel_button);
        payButton = (Button)findViewById(R.id.account_order_detail_submit_button);
        detailLayout = (LinearLayout)findViewById(R.id.account_order_detail_list_layout);
        itemList = (ListView)findViewById(R.id.account_order_detail_list);
        scrollView = (ScrollView)findViewById(R.id.account_order_detail_scroll_view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.my_order_detail);
        initViews();
        // Initialized only after setContentView and initViews, so the presenter sees bound views.
        orderHelper.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first resume too, straight after initialize.
        orderHelper.refreshIfChanged();
    }
}
