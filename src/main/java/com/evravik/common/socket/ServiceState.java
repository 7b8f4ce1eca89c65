package com.evravik.common.socket;

enum ServiceState {
	STOPPED,
	ABORTING,
	/**
	 * <p>
	 * Service is being destroyed
	 */
	DESTRUCTING,
	/**
	 * <p>
	 * Normal running state
	 */
	RUNNING,
}
