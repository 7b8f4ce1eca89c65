/*
 * Timer task that computes the gallery's next index from the currently selected position, wrapping
 * to 0 past the last advert, and posts message 50 to the controller's handler.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class GalleryRotateTask extends TimerTask {

	final FindController findPage;

	GalleryRotateTask(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 50;
		this.findPage.galleryIndex = this.findPage.activity.galleryView.getSelectedItemPosition();
		FindController findController = this.findPage;
		int i = findController.galleryIndex + 1;
		findController.galleryIndex = i;
		// With 3 adverts, selected position 2 gives 3, which wraps to 0.
		if (i > this.findPage.advertCount - 1) {
			this.findPage.galleryIndex = 0;
		}
		this.findPage.handler.sendMessage(message);
	}
}
