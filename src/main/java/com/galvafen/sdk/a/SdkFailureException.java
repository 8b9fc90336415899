/*
 * Marks an SDK request failure as its own SdkIoException subtype, so callers can catch it apart
 * from other IOExceptions; it adds no fields.
 */
package com.galvafen.sdk.a;

/**
 * SDK 请求失败异常
 */
public class SdkFailureException extends SdkIoException {
    private static final long serialVersionUID = 1L;

    public SdkFailureException() {
    }

    public SdkFailureException(String message) {
        super(message);
    }

    public SdkFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkFailureException(Throwable cause) {
        super(cause);
    }

}
