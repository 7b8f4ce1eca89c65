package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class PopupItemClickListener implements View.OnClickListener {

	final PopupOpenListener parentListener;

	PopupItemClickListener(PopupOpenListener popupOpenListener) {
		this.parentListener = popupOpenListener;
	}

	/**
	 * Closes the popup if it is open, rebuilds the discover URL, and stores it both app-wide in
	 * cityName (where FindWebView keeps the last built URL) and on the view. It then loads that URL.
	 */
	@Override
	public void onClick(View view) {
		if (this.parentListener.findWebView.popWindow != null) {
			this.parentListener.findWebView.popWindow.dismiss();
		}
		MyApp.getInstance().cityName = this.parentListener.findWebView.buildDiscoverUrl(this.parentListener.findWebView.discoverUrl);
		this.parentListener.findWebView.url = MyApp.getInstance().cityName;
		this.parentListener.findWebView.getMWebView().loadUrl(this.parentListener.findWebView.url);
	}
}
