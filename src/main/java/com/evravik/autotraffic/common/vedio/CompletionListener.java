/*
 * Closes the video activity as soon as playback reaches its end.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener
{
	final PlayVedioActivity activity;
	
	CompletionListener(PlayVedioActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		activity.finish();
	}
}
