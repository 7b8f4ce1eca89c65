// Stand-in for iFlytek speech SDK RecognizerDialogListener: receives recognised text, then the end of the session.
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** error is null when the session ended normally. */
	void onEnd(SpeechError error);
}
