// Stand-in for iFlytek speech SDK RecognizerResult: one piece of recognised text.
package com.iflytek.speech;

public class RecognizerResult {
	public final String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
