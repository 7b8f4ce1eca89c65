/*
 * Once init runs, this replaces the default handler for uncaught exceptions on every thread. It
 * logs the stack trace, reports it through UserApp, and then passes the exception to the handler
 * that was installed before.
 */
package com.evravik.core.exception;

import android.content.Context;
import android.util.Log;

import com.evravik.core.user.UserApp;

/**
 * 未捕获异常：记录并上报后交给系统原有的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler previous;

	public void init(Context context) {
		// Saved before being replaced so the system's own handling still runs afterwards.
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		String trace = Log.getStackTraceString(e);
		UserApp.logError(trace);
		UserApp.getApp().onEventReport(trace);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
