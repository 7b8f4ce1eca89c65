/*
 * History callbacks: onRecall after deletions, onRecallAt for a tapped link.
 */
package com.evravik.autotraffic.common.historyRecord;

public interface RecallListener {
	public void onRecall();
	public void onRecallAt(int index);
}
