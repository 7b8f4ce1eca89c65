// Stand-in for iFlytek speech SDK recognizer dialog (named a_2 by the app): show() opens no window; what was "heard" comes only from a test's call to completeRecognition.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class a_2 {
	private static a_2 listening;

	private final String initParams;
	private String tips;
	private SpeechConfig.RATE rate = SpeechConfig.RATE.rate16k;
	private RecognizerDialogListener listener;

	public a_2(Context context, String initParams) {
		this.initParams = initParams;
	}

	/** Sets the prompt shown while listening; the other two arguments may be null. */
	public void a(String tips, String engineParams, String grammar) {
		this.tips = tips;
	}

	public void a(SpeechConfig.RATE rate) {
		this.rate = rate;
	}

	public void a(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** Starts listening: this dialog now waits for completeRecognition. */
	public void show() {
		listening = this;
	}

	/** The listening dialog hears text: it goes to the listener as the last result, then the session ends. */
	public static void completeRecognition(String text) {
		RecognizerDialogListener target = stopListening();
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult(text));
		target.onResults(results, true);
		target.onEnd(null);
	}

	private static RecognizerDialogListener stopListening() {
		if (listening == null || listening.listener == null) {
			throw new IllegalStateException("no speech dialog is listening");
		}
		RecognizerDialogListener target = listening.listener;
		listening = null;
		return target;
	}
}
