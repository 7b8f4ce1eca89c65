// Stand-in for iFlytek speech SDK SpeechError: why a recognition ended early.
package com.iflytek.speech;

public class SpeechError extends Exception {
	public SpeechError(String message) {
		super(message);
	}
}
