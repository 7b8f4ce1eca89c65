/*
 * Opens the detail of the tapped bus line through the result activity's line presenter, passing
 * the current city name, false and the adapter's query name.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

class LineClickListener implements View.OnClickListener {

    final QueryResultAdapter adapter;
    private final TextView lineNameView;

    LineClickListener(QueryResultAdapter adapter, TextView lineNameView)
    {
        this.adapter = adapter;
        this.lineNameView = lineNameView;
    }

    @Override
    public void onClick(View view) {
        // The line name is read from the row's TextView at click time rather than stored when the
        // listener is made.
        adapter.activity.resultHelper.busLinePresenter.showLineDetail(
                UserApp.getApp().getCityName(),
                lineNameView.getText().toString(),
                adapter.activity,
                false, adapter.queryName);
    }
}
