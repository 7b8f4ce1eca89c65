/*
 * On a playback error, dismisses the progress dialog and shows a long toast; returning false makes
 * MediaPlayer go on to call its completion listener, if one is set.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

import com.evravik.core.user.UserApp;

class ErrorListener implements MediaPlayer.OnErrorListener
{
	final PlayVedioActivity activity;
	
	ErrorListener(PlayVedioActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		activity.progressDialog.dismiss();
		UserApp.showLongToast(activity,"无法播放或播放出错！");
		return false;
	}
}
