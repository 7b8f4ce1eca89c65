/*
 * A subtype of CtRuntimeException, so any catch for that type also catches this one.
 */
package com.evravik.core.exception;

/**
 * 用户中止请求
 */
public class CtRuntimeCancelException extends CtRuntimeException {

    public CtRuntimeCancelException(String message) {
        super(message);
    }
}
