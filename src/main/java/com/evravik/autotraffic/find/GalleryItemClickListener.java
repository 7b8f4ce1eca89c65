/*
 * Receives item clicks on the advert gallery; the handler is empty, so a click does nothing beyond
 * the gallery's own handling.
 */
package com.evravik.autotraffic.find;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final FindController findPage;

	GalleryItemClickListener(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
	}
}
