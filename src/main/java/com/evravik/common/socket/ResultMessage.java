/*
 * Carries a task and its arguments to ResultHandler inside a Message.
 */
package com.evravik.common.socket;

class ResultMessage {
	final BackgroundTask task;
	final Object[] args;

	ResultMessage(final BackgroundTask task, final Object... args) {
		this.task = task;
		this.args = args;
	}
}
