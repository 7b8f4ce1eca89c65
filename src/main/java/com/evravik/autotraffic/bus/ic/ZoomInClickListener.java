/*
 * Zoom-in button handler: it raises the map zoom by one level while the zoom is below the maximum.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomInClickListener implements View.OnClickListener {
    final BusIcMapPresenter presenter;

    ZoomInClickListener(BusIcMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        /*
		 * 放大地图一级
		 */
        if (presenter.activity.mapView.getZoomLevel() < presenter.activity.mapView.getMaxZoomLevel()) {
            presenter.activity.mapView.getController().setZoom(presenter.activity.mapView.getZoomLevel() + 1);
        }
        // Checked after the step, so reaching the top shows the toast. With a maximum of 19, a tap
        // at 18 moves to 19 and shows the toast, and further taps at 19 only repeat the toast.
        if (presenter.activity.mapView.getZoomLevel() == presenter.activity.mapView.getMaxZoomLevel()) {
            MyApp.showToast(presenter.activity, "已放大到最大级别");
        }
    }
}
