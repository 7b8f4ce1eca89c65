/*
 * Shows the coach shifts for a search in a pull-down list, with controls for date, sorting and
 * filtering. ShiftListPresenter does the loading. This activity binds the views, turns a
 * pull-to-refresh into controller.reload, and on each resume applies a saved filter preference.
 * The day listeners reach pullDownView, countText and dateText directly, so initViews must bind
 * these fields before controller.init runs.
 */
package com.evravik.autotraffic.coach;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPullDownListener {

    protected RelativeLayout sortLayout = null;
    protected TextView sortText = null;
    protected ImageView sortArrow = null;
    protected LinearLayout emptyView = null;
    protected ListView pullListView = null;
    /**
     * One presenter per activity; it receives this activity in init, and its listeners work
     * through the activity's fields.
     */
    protected ShiftListPresenter controller = new ShiftListPresenter();
    protected TextView headerText;
    protected ImageButton backButton;
    protected ImageButton filterButton;
    protected RelativeLayout dateLayout;
    protected RelativeLayout ticketLayout;
    protected RelativeLayout filterLayout;
    protected TextView emptyText = null, dateText;
    protected ListView listView;
    /**
     * Public because the presenter's day listeners call loadComplete on it and set countText and
     * dateText.
     */
    public PullDownView pullDownView;
    protected ImageView ascArrow, descArrow;
    public TextView countText;
    public ImageButton prevDayButton;
    public ImageButton nextDayButton;

    @SuppressLint("NewApi")
    private void initViews() {
        pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        pullDownView.setPullMode(false, 1);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.list_divider));
        // A cache color hint of 0 is transparent, so the list background shows through while
        // scrolling.
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        // setOverScrollMode exists from API level 9, hence the check for SDK_INT above 8.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        headerText = (TextView) findViewById(R.id.page_header);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        filterButton = (ImageButton) findViewById(R.id.btn_filter);
        dateText = (TextView) findViewById(R.id.date_text);
        ascArrow = (ImageView) findViewById(R.id.arrow_asc);
        descArrow = (ImageView) findViewById(R.id.arrow_desc);
        dateLayout = (RelativeLayout) findViewById(R.id.layout_date);
        ticketLayout = (RelativeLayout) findViewById(R.id.layout_ticket_with_child);
        filterLayout = (RelativeLayout) findViewById(R.id.layout_filter);

        sortLayout = (RelativeLayout) findViewById(R.id.layout_sort_price);
        sortText = (TextView) findViewById(R.id.sort_text);
        sortArrow = (ImageView) findViewById(R.id.arrow_sort);
        emptyText = (TextView) findViewById(R.id.empty_text);
        countText = (TextView) findViewById(R.id.count_num);
        prevDayButton = (ImageButton) findViewById(R.id.btn_prev_date);
        nextDayButton = (ImageButton) findViewById(R.id.btn_next_date);
    }

    /**
     * A pull-to-refresh reloads through the presenter, the same path the day buttons take on a
     * cache miss.
     */
    @Override
    public void refreshData() {
        controller.reload();
    }

    /**
     * Load-more does nothing; only refresh loads data.
     */
    @Override
    public void loadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_list_result);
        initViews();
        // init runs after initViews because the presenter's listeners read the bound views.
        controller.init(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty filter preference is copied into the presenter's filters and applied on
        // every return to this screen; an empty value leaves the current filter as it is.
        if (UserApp.getApp().getPref("filter", "") != null && !UserApp.getApp().getPref("filter", "").equals("")) {
            String filter = UserApp.getApp().getPref("filter", "");
            controller.filters.put("filter", filter);
            controller.applyFilter();
        }

    }
}
