package com.evravik.autotraffic.coach;

/**
 * Told by MyLetterListView which index letter the finger is on.
 */
public interface OnLetterChangedListener {
	void onLetterChanged(String letter);
}
