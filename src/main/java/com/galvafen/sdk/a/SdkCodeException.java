/*
 * IOException subtype carrying an int error code, an optional replacement message and a result
 * string, which toString prints together. Constructors without a code leave it at 0. The message
 * and result fields are set only through their setters.
 */
package com.galvafen.sdk.a;

import android.text.TextUtils;

public class SdkCodeException extends SdkIoException {
    private static final long serialVersionUID = 1L;
    private int code;

    /**
     * When non-empty, getMessage returns this instead of the message passed to the superclass
     * constructor. TextUtils.isEmpty treats both null and an empty string as absent.
     */
    private String message;
    private String result;

    public SdkCodeException() {
    }

    public SdkCodeException(int code) {
        this.code = code;
    }

    public SdkCodeException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public SdkCodeException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public SdkCodeException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public SdkCodeException(String detailMessage) {
        super(detailMessage);
    }

    public SdkCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkCodeException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else {
            return super.getMessage();
        }
    }

    @Override
    public String toString() {
        // Example: code 5, message "bad" and result null give "code: 5, msg: bad, result: null".
        return "code: " + code + ", msg: " + getMessage() + ", result: " + result;
    }

}
