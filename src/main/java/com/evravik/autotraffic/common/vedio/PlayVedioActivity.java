/*
 * Plays the vedioUrl extra in a full-screen landscape VideoView with media controls; prepare,
 * error and completion events go to PrepareListener, ErrorListener and CompletionListener, each
 * given this activity. A loading dialog is shown at start and dismissed in onDestroy at the
 * latest. onPause saves the position and pauses; onResume seeks back to a saved position and
 * starts playback.
 */
package com.evravik.autotraffic.common.vedio;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 视频播放（如 rtsp:// 地址）：intent 带 vedioUrl，全屏横屏播放，播放完关闭
 */
public class PlayVedioActivity extends BaseActivity {
	ProgressDialog progressDialog;
	VideoView videoView;
	String vedioUrl;
	/** onPause 时记下的播放位置，回来后从这里继续 */
	int playPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isBackAct = false;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play_vedio_activity);
		vedioUrl = getIntent().getStringExtra("vedioUrl");

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("努力加载视频中，请稍等...");
		progressDialog.show();

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new PrepareListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setVideoURI(Uri.parse(vedioUrl));
		videoView.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 means no saved position, as on first launch; resetting to -1 after seeking stops a
		// stale seek on the next resume.
		if (playPosition >= 0) {
			videoView.seekTo(playPosition);
			playPosition = -1;
		}
		videoView.start();
	}

	@Override
	protected void onPause() {
		playPosition = videoView.getCurrentPosition();
		videoView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		// Stopping playback releases the stream before the activity goes away.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
