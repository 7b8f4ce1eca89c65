/*
 * Shows the bus lines that pass through a station. onCreate inflates the layout, looks up the
 * list, title and buttons, and then attaches a StationResultHelper, whose line presenter the list
 * rows use to open a line's details.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class BusStationQueryResultActivity extends BaseActivity {

    protected ListView resultList;
    protected ImageButton backButton;
    protected ImageButton mapButton;
    protected TextView titleText;
    StationResultHelper resultHelper = new StationResultHelper();

    private void initViews()
    {
        resultList = (ListView)findViewById(R.id.line_result_list);
        backButton = (ImageButton)findViewById(R.id.nearby_layout);
        mapButton = (ImageButton)findViewById(R.id.station_map_button);
        titleText = (TextView)findViewById(R.id.title_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busstation_show);
        initViews();
        // Runs after initViews, so the view fields are already assigned when the helper receives
        // the activity.
        resultHelper.attach(this);
    }
}
