/*
 * Base SDK IOException whose two-argument constructor attaches its cause through initCause.
 */
package com.galvafen.sdk.a;

import java.io.IOException;

/**
 * SDK异常
 */

public class SdkIoException extends IOException {
    private static final long serialVersionUID = 1L;

    public SdkIoException() {
    }

    public SdkIoException(String detailMessage) {
        super(detailMessage);
    }

    public SdkIoException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public SdkIoException(Throwable cause) {
        // The cause's own message becomes the detail message, so a null cause throws
        // NullPointerException here.
        super(cause.getMessage());
        initCause(cause);
    }

}
