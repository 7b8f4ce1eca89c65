/*
 * Receives the advert description for the video screen and starts playing that advert from the
 * server's /resource/advert/ path, showing a cancelable spinner dialog until VideoPreparedListener
 * dismisses it. A null result does nothing, so no advert and no dialog appear; onStart, onFinished
 * and onFailure are empty.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.common.AdvertCallback;
import com.evravik.autotraffic.main.MyApp;

import java.util.Map;

class AdvertLoadCallback implements AdvertCallback {

	final FindPlayVedioActivity activity;

	AdvertLoadCallback(FindPlayVedioActivity findPlayVedioActivity) {
		this.activity = findPlayVedioActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onResult(Map map) {
		if (map != null) {
			this.activity.sourceTitle = (String) map.get("vedioFile");
			this.activity.progressDialog = new ProgressDialog(this.activity);
			this.activity.progressDialog.setProgressStyle(0);
			this.activity.progressDialog.setIndeterminate(false);
			this.activity.progressDialog.setCancelable(true);
			this.activity.progressDialog.setMessage("努力加载视频中，请稍等...");
			this.activity.progressDialog.show();
			MyApp.logDebug2(
					"广告地址：" + this.activity.yunMeiUrl + "/resource/advert/" + this.activity.sourceTitle);
			this.activity.videoUri = Uri
					.parse(this.activity.yunMeiUrl + "/resource/advert/" + this.activity.sourceTitle);
			this.activity.videoView.setVideoURI(this.activity.videoUri);
			this.activity.videoView.start();
			// The controls stay hidden during the advert; VideoCompletionListener shows them again
			// for the main video.
			this.activity.mediaController.setVisibility(View.GONE);
			// A saved position of 0 or above is applied once and then reset to -1 so it is not
			// reused.
			if (this.activity.playPosition >= 0) {
				this.activity.videoView.seekTo(this.activity.playPosition);
				this.activity.playPosition = -1;
			}
		}
	}

	@Override
	public void onFailure(String str) {
	}
}
