/*
 * Adapts an OkHttp Call to Callbacks.Cancelable: cancel and isCanceled forward straight to the
 * wrapped call, which must not be null.
 */
package com.galvafen.sdk.common;

import okhttp3.Call;

public class CallCanceler implements Callbacks.Cancelable {
    private Call call;

    public CallCanceler(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }
}
