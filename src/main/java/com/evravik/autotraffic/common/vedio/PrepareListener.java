/*
 * Dismisses the video activity's progress dialog once the player has finished preparing.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

class PrepareListener implements MediaPlayer.OnPreparedListener
{
	final PlayVedioActivity activity;
	
	PrepareListener(PlayVedioActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) 
	{
		activity.progressDialog.dismiss();
	}
}
