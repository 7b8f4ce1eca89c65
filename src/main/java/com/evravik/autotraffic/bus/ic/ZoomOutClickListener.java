/*
 * Zoom-out button handler: it lowers the map zoom by one level while the zoom is at least 1.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutClickListener implements View.OnClickListener {
    final BusIcMapPresenter presenter;

    ZoomOutClickListener(BusIcMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
		/*
		 * 缩小地图一级
		 */
        if (presenter.activity.mapView.getZoomLevel() >= 1) {
            presenter.activity.mapView.getController().setZoom(presenter.activity.mapView.getZoomLevel() - 1);
        }
        // Checked after the step; with a minimum of 3, for example, a tap at 4 sets 3 and shows
        // the toast.
        if (presenter.activity.mapView.getZoomLevel() == presenter.activity.mapView
                .getMinZoomLevel()) {
            MyApp.showToast(presenter.activity, "已缩小到最大级别");
        }
    }
}
