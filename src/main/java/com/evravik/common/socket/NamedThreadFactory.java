/*
 * Names pool threads with a running number, "0", "1" and so on; the atomic counter keeps the names
 * distinct when threads are created concurrently.
 */
package com.evravik.common.socket;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger counter = new AtomicInteger(0);

	public NamedThreadFactory() {
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "" + counter.getAndIncrement());
	}
}
