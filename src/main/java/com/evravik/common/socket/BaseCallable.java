/*
 * Callable base whose args are set by BackgroundTask.execute before it is submitted.
 */
package com.evravik.common.socket;

import java.util.concurrent.Callable;

abstract class BaseCallable implements Callable {

	Object[] args;

}
