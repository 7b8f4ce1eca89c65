/*
 * Full-screen landscape video player. onCreate reads the vedioUrl and yunMeiUrl extras, takes the
 * video id from after the last "=", starts an AdvertLoader2 fetch on yunMeiUrl with an
 * AdvertLoadCallback, and wires the back button and the VideoView's prepared, error and completion
 * listeners. onPause remembers the position and stops playback, and onResume plays again from
 * there once videoUri is set.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class FindPlayVedioActivity extends BaseActivity {
	/**
	 * -1 until onPause stores the current playback position; the resume that restarts playback there
	 * sets it back to -1.
	 */
	int playPosition = -1;
	VideoView videoView;
	MediaController mediaController;
	Uri videoUri;
	ProgressDialog progressDialog;
	String sourceTitle, yunMeiUrl, vedioUrl, videoId;
	boolean isVideoReady = false, isPlayerError = false;
	private AudioManager audioManager;

	private void loadYunMeiInfo() {
		AdvertLoader2 asyncHelper = new AdvertLoader2();
		asyncHelper.init(this, new AdvertLoadCallback(this), yunMeiUrl);
		asyncHelper.fetchAdvert();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		isBackAct = false;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 强制全屏
		//横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The intent must carry extras with vedioUrl, since the id is cut from it right away.
		Bundle bundle = super.getIntent().getExtras();
		vedioUrl = bundle.getString("vedioUrl");
		yunMeiUrl = bundle.getString("yunMeiUrl");
		// For example "…play?id=42" gives "42"; with no "=", lastIndexOf is -1, so the whole URL
		// is kept.
		videoId = vedioUrl.substring(vedioUrl.lastIndexOf("=") + 1);
		loadYunMeiInfo();
		ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
		backButton.setOnClickListener(new VideoBackClickListener(this));
		videoView = (VideoView) findViewById(R.id.videoView);
		
		mediaController = new MediaController(this);
		// A timeout of 0 keeps the controller visible until hide is called.
		mediaController.show(0);//一直显示控制条
		videoView.setMediaController(mediaController);
		
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public void onPause() {
		// The position is read before stopPlayback, which releases the player.
		playPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both are needed: without a videoUri the stored position is kept and nothing plays. After
		// seeking, playPosition goes back to -1 so a later resume with no pause in between does
		// not seek again.
		if (playPosition >= 0 && videoUri != null) {
			videoView.setVideoURI(videoUri);
			videoView.seekTo(playPosition);
			videoView.start();
			playPosition = -1;
		}
	}

}
