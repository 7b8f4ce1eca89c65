package com.evravik.common.socket;

public enum Status {
	PENDING,
	/**
	 * Indicates that the task is currently being executed
	 */
	RUNNING,
	/**
	 * Indicates that the task is not running and may be executed
	 */
	FINISHED;
}
