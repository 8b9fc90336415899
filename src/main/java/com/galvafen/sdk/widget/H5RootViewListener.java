/*
 * Callback through which the payment dialog reports each outcome.
 */
package com.galvafen.sdk.widget;

public interface H5RootViewListener {
    public void onPayResult(String whatKey,String moduleKey);
}
