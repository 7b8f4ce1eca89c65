/*
 * Opens the fuzzy search screen for a result, seeding it with type "2" and the text currently in
 * the line name view.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 模糊搜索按钮的监听.
 */
class VagueSearchClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    VagueSearchClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putString("content", screen.activity.lineNameView.getText().toString());
        // Request code 103 tags the reply for the calling activity; the zero transitions that
        // follow suppress the open animation.
        MyApp.launchActivityForResult(screen.activity, VagueSearchActivity.class, false, bundle, 103);
        screen.activity.overridePendingTransition(0, 0);
    }
}
