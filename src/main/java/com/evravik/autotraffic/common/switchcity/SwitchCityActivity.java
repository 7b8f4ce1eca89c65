/*
 * Hosts the city picker screen. onCreate inflates the layout and finds the views, then hands
 * itself to CityListController.init, which reads those fields directly. Pull-to-refresh reloads
 * the city list from the server, and onResume and onDestroy forward to the controller so the
 * floating letter overlay is attached and detached. Row taps are handled by listeners set in
 * CityAdapter, not by onItemClick.
 */
package com.evravik.autotraffic.common.switchcity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.coach.MyLetterListView;

public class SwitchCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPullDownListener {

    protected ListView listView;

    protected RelativeLayout titleLayout;

    protected EditText searchEdit;

    protected MyLetterListView letterListView;

    protected TextView titleText;

    PullDownView pullDownView;

    /**
     * Created together with the activity; CityAdapter reaches it through the activity to share the
     * letter index and flags.
     */
    protected CityListController cityLogic = new CityListController();

    @SuppressLint("NewApi")
    private void initViews() {

        pullDownView = (PullDownView) findViewById(R.id.list_service);
        pullDownView.setOnPullDownListener((OnPullDownListener) this);
        listView = pullDownView.getListView();

        listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.list_split));
        // A transparent cache color hint keeps scrolling from drawing a solid background behind
        // the rows.
        listView.setCacheColorHint(0);

        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);
        // setOverScrollMode exists only from API level 9, hence the SDK check.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        titleLayout = (RelativeLayout) findViewById(R.id.layout_main_title);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        letterListView = (MyLetterListView) findViewById(R.id.waveSideBar);
        titleText = (TextView) findViewById(R.id.title_text);
        if (letterListView == null) {

        }

    }

    @Override
    public void refreshData() {
        cityLogic.loadCityList(1, "false");
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_city);

        initViews();
        // init needs the views found by initViews, so these two calls must stay in this order.
        cityLogic.init(this);

    }

    @Override
    public void onDestroy() {
        // Runs the controller's pause logic on destroy, removing the overlay from the window and
        // turning GPS off when it was turned on.
        cityLogic.onPause();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onResume() {
        cityLogic.resume();
        super.onResume();
    }

}
