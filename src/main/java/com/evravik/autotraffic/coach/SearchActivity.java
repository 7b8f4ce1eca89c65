/*
 * Hosts the coach search form and hands its work to a CoachSearchController. The layout's views
 * are bound into public fields before init receives this activity, and initDefaultDates runs after
 * that. Activity results are forwarded to the controller, and loadSavedDate runs on every resume,
 * including the first one after onCreate.
 */
package com.evravik.autotraffic.coach;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    /**
     * Created with the activity and kept for its whole life; every callback below goes to this one
     * instance.
     */
    private CoachSearchController searchController = new CoachSearchController();
    public ImageButton backButton;
    public RelativeLayout startLayout;
    public RelativeLayout endLayout;
    public RelativeLayout dateLayout;
    public RelativeLayout ticketLayout;
    public RelativeLayout timeLayout;
    public TextView startText;
    public TextView endText;
    public TextView dateText;
    public TextView timeText;
    public TextView ticketText;
    public Button searchButton;

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btn_search_back);
        startLayout = (RelativeLayout) findViewById(R.id.layout_start_station);
        endLayout = (RelativeLayout) findViewById(R.id.layout_end_station);
        dateLayout = (RelativeLayout) findViewById(R.id.layout_search_date);
        ticketLayout = (RelativeLayout) findViewById(R.id.layout_search_ticket);
        timeLayout = (RelativeLayout) findViewById(R.id.layout_start_time);
        startText = (TextView) findViewById(R.id.start_city_name);
        endText = (TextView) findViewById(R.id.end_city_name);
        dateText = (TextView) findViewById(R.id.search_date_text);
        timeText = (TextView) findViewById(R.id.time_text);
        ticketText = (TextView) findViewById(R.id.ticket_num_text);
        searchButton = (Button) findViewById(R.id.btn_search_coach);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, with the request code, result code and Intent unchanged.
        searchController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_coach);
        // Views are bound first, so the public fields are set before init is given the activity.
        bindViews();
        searchController.init(this);
        searchController.initDefaultDates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first start loadSavedDate runs after
        // initDefaultDates.
        searchController.loadSavedDate();
    }
}
