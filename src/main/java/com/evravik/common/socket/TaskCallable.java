/*
 * Runs the owning task's doInBackground with the stored arguments on a pool thread set to
 * background priority.
 */
package com.evravik.common.socket;

class TaskCallable extends BaseCallable {

	final BackgroundTask owner;

	TaskCallable(BackgroundTask owner) {

		this.owner = owner;

	}

	@Override
	public Object call() {

		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		return owner.doInBackground(args);

	}

}
