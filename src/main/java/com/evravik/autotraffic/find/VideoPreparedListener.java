/*
 * Closes the loading dialog that AdvertLoadCallback opens, once the player has prepared the
 * current video.
 */
package com.evravik.autotraffic.find;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final FindPlayVedioActivity activity;

	VideoPreparedListener(FindPlayVedioActivity findPlayVedioActivity) {
		this.activity = findPlayVedioActivity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		this.activity.progressDialog.dismiss();
	}
}
