/*
 * Lets the user pick one time-of-day range for the shift list. Five check boxes each get their own
 * listener, constructed with this activity. The all-day, early and morning listeners uncheck the
 * rest and write their range into timeRange, which the confirm listener can read through the
 * activity.
 */
package com.evravik.autotraffic.coach;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class SearchResultFilterActivity extends BaseActivity {

    private ImageView backButton;
    private Button confirmButton;
    CheckBox allDayCheck, earlyCheck, morningCheck, afternoonCheck, eveningCheck;
    /**
     * Holds the whole day until a box sets a narrower range.
     */
    String timeRange = "00:00-23:59";

    private void bindViews() {
        allDayCheck = (CheckBox) findViewById(R.id.checkbox_all_day);
        earlyCheck = (CheckBox) findViewById(R.id.checkbox_midnight);
        morningCheck = (CheckBox) findViewById(R.id.checkbox_morning);
        afternoonCheck = (CheckBox) findViewById(R.id.checkbox_afternoon);
        eveningCheck = (CheckBox) findViewById(R.id.checkbox_night);
        confirmButton = (Button) findViewById(R.id.btn_filter_confirm);
        backButton = (ImageView) findViewById(R.id.btn_filter_cancel);

        // Listeners are attached after every view is found, since the all-day, early and morning
        // listeners read all five check box fields.
        backButton.setOnClickListener(new FilterBackClickListener(this));
        allDayCheck.setOnCheckedChangeListener(new AllDayCheckedListener(this));
        earlyCheck.setOnCheckedChangeListener(new EarlyCheckedListener(this));
        morningCheck.setOnCheckedChangeListener(new MorningCheckedListener(this));
        afternoonCheck.setOnCheckedChangeListener(new AfternoonFilterListener(this));
        eveningCheck.setOnCheckedChangeListener(new EveningFilterListener(this));
        confirmButton.setOnClickListener(new FilterConfirmClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_list_result_filter);
        bindViews();
    }

}
