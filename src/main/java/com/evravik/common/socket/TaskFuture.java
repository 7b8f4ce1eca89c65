/*
 * Turns the completion of a task's future into a ResultHandler message: the result after normal
 * completion, or a cancel notice. If doInBackground threw, it throws a RuntimeException on the
 * worker thread instead.
 */
package com.evravik.common.socket;

import com.evravik.core.user.UserApp;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {

	final BackgroundTask owner;

	TaskFuture(BackgroundTask owner, final Callable callable) {

		super(callable);

		this.owner = owner;

	}

	@Override
	@SuppressWarnings("unchecked")
	protected void done() {

		Object result = null;

		try {

			result = get();

		} catch (InterruptedException e) {

			UserApp.logDebug(e + "");

		} catch (ExecutionException e) {

			throw new RuntimeException("An error occured while executing execProc()", e
					.getCause());

		} catch (CancellationException e) {

			// Cancelled tasks get message 3 and return, so onPostExecute is not called; the null
			// arrives as a null args array, which onBegin never reads.
			NtPushService.handler.obtainMessage(3, new ResultMessage(owner, null))
					.sendToTarget();
			return;

		} catch (Throwable t) {

			throw new RuntimeException("An error occured while executing execProc()", t);

		}

		NtPushService.handler.obtainMessage(1, new ResultMessage(owner, result))
				.sendToTarget();

	}

}
