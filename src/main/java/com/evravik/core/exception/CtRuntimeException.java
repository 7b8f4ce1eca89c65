/*
 * Unchecked exception carrying a message and, optionally, a cause; CtRuntimeCancelException
 * extends it.
 */
package com.evravik.core.exception;

/**
 * 应用运行时异常
 */
public class CtRuntimeException extends RuntimeException {

    public CtRuntimeException(String message) {
        super(message);
    }

    public CtRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
