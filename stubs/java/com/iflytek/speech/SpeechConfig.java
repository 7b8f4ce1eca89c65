// Stand-in for iFlytek speech SDK SpeechConfig: recording sample rates.
package com.iflytek.speech;

public final class SpeechConfig {
	private SpeechConfig() {
	}

	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
