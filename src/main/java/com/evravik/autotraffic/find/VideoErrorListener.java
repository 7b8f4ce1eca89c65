/*
 * On a player error it dismisses the loading dialog and sets isPlayerError, which keeps
 * VideoCompletionListener from closing the screen. Only during the main video does it show a
 * dialog offering to dismiss or to play another way; advert errors show nothing.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.evravik.core.user.UserApp;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final FindPlayVedioActivity activity;

	VideoErrorListener(FindPlayVedioActivity findPlayVedioActivity) {
		this.activity = findPlayVedioActivity;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
		this.activity.progressDialog.dismiss();
		this.activity.isPlayerError = true;
		if (this.activity.isVideoReady) {
			AlertDialog.Builder createDialogBuilder = UserApp.createDialogBuilder(this.activity);
			createDialogBuilder.setMessage("视频无法播放或播放出错！");
			createDialogBuilder.setPositiveButton("确定", null);
			createDialogBuilder.setNegativeButton("其它方式播放", new VideoErrorDialogListener(this));
			createDialogBuilder.create().show();
		}
		// Returning false makes the player go on to call its completion listener, so an advert
		// error still moves on to the main video.
		return false;
	}
}
