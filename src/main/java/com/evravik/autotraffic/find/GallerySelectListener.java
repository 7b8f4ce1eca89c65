/*
 * Keeps the indicator dots in step with the gallery and opens the selected advert. On each
 * selection it reduces the gallery position to an advert index, marks that dot selected and the
 * others normal, then passes the matching wifiItems entry to AdvertHandler.openAdvert.
 */
package com.evravik.autotraffic.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.advert.AdvertHandler;

import java.util.List;
import java.util.Map;

class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final FindController findPage;

	GallerySelectListener(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
		// Only with two or more adverts does the adapter loop, so only then is the position
		// wrapped and every dot reset, e.g. position 7 with 3 adverts becomes index 1.
		if (this.findPage.advertCount > 1) {
			i %= this.findPage.advertCount;
			for (ImageView imageDrawable : (List<ImageView>) this.findPage.serviceItems) {
				imageDrawable.setImageDrawable(this.findPage.activity.getResources().getDrawable(
						R.drawable.indicator_normal));
			}
		}
		ImageView imageView = (ImageView) this.findPage.serviceItems.get(i);
		imageView.setImageDrawable(this.findPage.activity.getResources().getDrawable(
				R.drawable.indicator_selection_normal));
		if (i > 0) {
			((ImageView) this.findPage.serviceItems.get(i - 1)).setImageDrawable(this.findPage.activity.getResources()
					.getDrawable(R.drawable.indicator_normal));
		}
		if (i < this.findPage.advertCount - 1) {
			((ImageView) this.findPage.serviceItems.get(i + 1)).setImageDrawable(
					this.findPage.activity.getResources().getDrawable(R.drawable.indicator_normal));
		}
		if (i == 0 && this.findPage.advertCount - 1 != i) {
			((ImageView) this.findPage.serviceItems.get(this.findPage.advertCount - 1))
					.setImageDrawable(
							this.findPage.activity.getResources().getDrawable(R.drawable.indicator_normal));
		}
		// wifiItems and the dots share indices because AdvertLoader builds both from the same list
		// in the same order.
		AdvertHandler.openAdvert(this.findPage.activity, (Map) this.findPage.wifiItems.get(i));
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
