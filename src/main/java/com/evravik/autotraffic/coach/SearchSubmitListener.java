/*
 * Checks that an end city and station are chosen, then packs the controller's search state into a
 * bundle and opens SearchResultActivity with it.
 */
package com.evravik.autotraffic.coach;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchSubmitListener implements View.OnClickListener {
    final CoachSearchController controller;

    SearchSubmitListener(CoachSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // In this pattern "yyyy年MM月dd日 " takes 12 characters, so substring(12, 17) keeps "HH:mm",
        // for example "08:05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String curTime = sdf.format(
                new Date(System.currentTimeMillis())).substring(12, 17);
        // An end city counts as chosen only when the id field is set and its label is non-empty;
        // otherwise an alert is shown and nothing is launched.
        if (controller.endCityId == null || controller.activity.endText.getText().toString().equals("")) {
            UserApp
                    .showAlertDialog(controller.activity, "", "" + "请选择到达城市！");
            return;
        }
        // The end station name is shown in timeText, so both the field and the view text must be
        // present.
        if (controller.endStationName == null || controller.activity.timeText.getText().toString().equals("")) {
            UserApp.showAlertDialog(controller.activity, "", ""
                    + "请选择到达站点！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("startStaName", controller.startStationName);
        bundle.putString("endStaName", controller.endStationName);
        bundle.putString("startStaNo", controller.startStationNo);
        bundle.putString("endStaNo", controller.endStationNo);
        bundle.putString("chooseDate", controller.chooseDate);
        bundle.putString("curTime", curTime);
        bundle.putString("startCity", (String) controller.activity.startText.getText());
        bundle.putString("endCity", (String) controller.activity.endText.getText());
        bundle.putString("startArea", controller.startCityId);
        bundle.putString("endArea", controller.endCityId);
        // isCache is always sent as "false", and dayNum carries the whole-day offset to the chosen
        // date.
        bundle.putString("isCache", "false");
        bundle.putInt("dayNum", controller.dayOffset);
        UserApp.launchActivity(controller.activity, SearchResultActivity.class, false, bundle);
    }
}
