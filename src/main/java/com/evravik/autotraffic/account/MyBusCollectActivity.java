/*
 * Shows the user's favorite bus entries in a pull-down list. initViews binds the list inside
 * PullDownView, styles it and starts a refresh. onCreate then attaches MyBusCollectPresenter,
 * which fills the list and uses editButton and emptyLayout. Each pull-down refresh queries
 * favorites for the app's current city ID through the presenter.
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

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 我的公交收藏列表
 * MyBusCollectActivity
 *
 */
public class MyBusCollectActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, OnPullDownListener {

    protected ListView collectList;
    protected PullDownView pullDownView;

    protected RelativeLayout emptyLayout;

    protected ImageButton backButton;

    /**
     * HeadPhotoCallback also resets this to its normal background after an edit succeeds.
     */
    protected ImageButton editButton;

    protected MyBusCollectPresenter controller = new MyBusCollectPresenter();

    @SuppressLint("NewApi")
    private void initViews() {

        pullDownView = (PullDownView) findViewById(R.id.collection_pdv);
        pullDownView.setPullMode(false, 1);
        pullDownView.setOnPullDownListener(this);
        collectList = pullDownView.getListView();
        collectList.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.line2));

        // A transparent cache color hint, so the list background shows through while scrolling.
        collectList.setCacheColorHint(0);
        collectList.setFastScrollEnabled(true);// 声明这个ListView在滚动的时候会显示一个指示器，帮助用户滚动到特定的位置
        collectList.setFadingEdgeLength(1);// 褪色边缘长度
        collectList.setFocusableInTouchMode(true);// 可聚焦
        collectList.setScrollingCacheEnabled(false);// 禁掉，滚动更快更流畅
        collectList.setOnItemClickListener(this);

        // setOverScrollMode exists from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT > 8) {
            collectList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        backButton = (ImageButton)findViewById(R.id.account_common_back);
        editButton = (ImageButton) findViewById(R.id.collection_edit);
        emptyLayout = (RelativeLayout) findViewById(R.id.bus_main_empty);

        // 启动刷新
        pullDownView.startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_bus_collect);
        initViews();
        // Attached after initViews, so the presenter finds the views already bound; the refresh
        // was already requested inside initViews.
        controller.attach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 刷新监听器
    @Override
    public void refreshData() {
        // The city ID is read on each refresh, so a changed city takes effect on the next pull.
        controller.queryFavorites(MyApp.getInstance().getCityId());
    }

    // 更多监听器
    @Override
    public void loadMore() {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
