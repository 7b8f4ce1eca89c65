/*
 * Drives the two-stage playback on the video screen. The first completion comes from the advert
 * and switches the player to the main video at /resource/video/<videoId>.mp4 with controls shown;
 * later completions close the screen unless the player reported an error.
 */
package com.evravik.autotraffic.find;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final FindPlayVedioActivity activity;

	VideoCompletionListener(FindPlayVedioActivity findPlayVedioActivity) {
		this.activity = findPlayVedioActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// isVideoReady tells which stage finished; after an error the screen stays open so the
		// error dialog can be used.
		if (this.activity.isVideoReady) {
			if (!this.activity.isPlayerError) {
				this.activity.finish();
				return;
			}
			return;
		}
		// the advert has finished: switch to the actual video
		MyApp.logDebug2(
				"视频地址：" + this.activity.yunMeiUrl + "/resource/video/" + this.activity.videoId + ".mp4");
		this.activity.videoView.stopPlayback();
		// Cleared so that an error during the advert does not keep the screen open after the main
		// video ends.
		this.activity.isPlayerError = false;
		this.activity.videoUri = Uri.parse(
				this.activity.yunMeiUrl + "/resource/video/" + this.activity.videoId + ".mp4");
		this.activity.videoView.setVideoURI(this.activity.videoUri);
		this.activity.videoView.start();
		this.activity.mediaController.setVisibility(View.VISIBLE);
		if (this.activity.playPosition >= 0) {
			this.activity.videoView.seekTo(this.activity.playPosition);
			this.activity.playPosition = -1;
		}
		this.activity.isVideoReady = true;
	}
}
