/*
 * Bean with a getter and a setter for each envelope field and no logic of its own.
 */
package com.galvafen.sdk.utils.http;

/**
 * The platform's reply envelope {"status":..,"message":..,"data":..}; data is kept as its JSON
 * text.
 */
public class HttpResponse {

    /**
     * 0 when never set.
     */
    private int status;

    private String message;

    /**
     * Kept as text, so each caller parses it into its own type.
     */
    private String data;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
