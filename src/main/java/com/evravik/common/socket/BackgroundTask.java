/*
 * A small async-task scheme. execute stores the arguments in a TaskCallable, calls onPreExecute on
 * the caller's thread and submits a TaskFuture to NtPushService's shared executor. doInBackground
 * runs on a pool thread. When it ends, TaskFuture posts to ResultHandler, which calls finish and
 * so onPostExecute, or onBegin when the task was cancelled.
 */
package com.evravik.common.socket;

import java.util.concurrent.FutureTask;

public abstract class BackgroundTask {

	private final BaseCallable worker;
	private final FutureTask future;
	private volatile Status status;

	final NtPushService service;

	public BackgroundTask(NtPushService service) {

		this.service = service;

		status = Status.FINISHED;

		worker = new TaskCallable(this);

		future = new TaskFuture(this, worker);

	}

	void finish(Object result) {
		// A result is replaced by null when the future reports it was cancelled.
		onPostExecute(isCancelled() ? null : result);
		status = Status.FINISHED;
	}

	protected abstract Object doInBackground(final Object... objects);

	protected void onPreExecute() {
	}

	protected void onProgressUpdate(final Object... values) {
	}

	protected void onPostExecute(Object result) {
	}

	public final boolean isCancelled() {
		return future.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	protected void onBegin() {
	}

	/**
	 * Each instance wraps one FutureTask, which runs only once, so callers create a new task for
	 * each run.
	 */
	public final BackgroundTask execute(final Object... args) {
		switch (status) {
		case PENDING:
			throw new IllegalStateException("Cannot execute thread: already running.");
		case RUNNING:
			throw new IllegalStateException("Cannot execute thread: already done");
		default:
			status = Status.RUNNING;
			onPreExecute();
			worker.args = args;
			NtPushService.executor.execute(future);

			return this;
		}
	}
	
}
