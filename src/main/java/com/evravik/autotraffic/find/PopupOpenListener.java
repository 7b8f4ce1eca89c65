/*
 * Calls showToolbar on the find web view, then wires the popview's right-hand button to
 * PopupItemClickListener, which rebuilds and loads the discover URL, and hides the popview's
 * location button.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.autotraffic.R;

class PopupOpenListener implements View.OnClickListener {

	final FindWebView findWebView;

	PopupOpenListener(FindWebView findWebView2) {
		this.findWebView = findWebView2;
	}

	@Override
	public void onClick(View view) {
		this.findWebView.showToolbar();
		this.findWebView.popview.findViewById(R.id.tv_right)
				.setOnClickListener(new PopupItemClickListener(this));
		this.findWebView.popview.findViewById(R.id.locationBtn).setVisibility(View.GONE);
	}
}
