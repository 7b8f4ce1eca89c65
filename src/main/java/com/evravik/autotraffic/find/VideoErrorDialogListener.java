/*
 * Handles the error dialog's second button: it closes the video screen and hands vedioUrl to
 * IntentUtils.openUrl so the video can be opened another way.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

class VideoErrorDialogListener implements DialogInterface.OnClickListener {

	final VideoErrorListener errorListener;

	VideoErrorDialogListener(VideoErrorListener videoErrorListener) {
		this.errorListener = videoErrorListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.errorListener.activity.finish();
		IntentUtils.openUrl(this.errorListener.activity, this.errorListener.activity.vedioUrl);
	}
}
