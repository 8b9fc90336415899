/*
 * Opens the payment web page and relays its result to the SDK. PayWebParams carries the activity
 * and URL; show() builds a new Html5RootViewDialog with this helper as listener, and onPayResult
 * turns the reported what key into a GalvaFenCode result for GalvaFenGameSDK.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.GalvaFenGameSDK;

public class PayWebHelper implements H5RootViewListener {

    private PayWebParams builder;

    /**
     * The params need an activity and URL before show() is called.
     */
    public PayWebHelper(PayWebParams builder){
        this.builder = builder;
    }

    public static PayWebParams newBuilder(){
        return new PayWebParams();
    }

    public void show(){
        Html5RootViewDialog.Html5DialogBuilder builder = new Html5RootViewDialog.Html5DialogBuilder(this.builder.getActivity());
        builder.setUrl(this.builder.getUrl());
        builder.setListener(this);
        builder.build().show();
    }

    @Override
    public void onPayResult(String whatKey, String moduleKey) {
        // Starts at success, so PAY_SUCCESS and any unrecognised key both give CODE_PAY_SUCCESS.
        // moduleKey holds the dialog's message text and is passed on unchanged.
        int result = GalvaFenCode.CODE_PAY_SUCCESS;
        switch (whatKey){
            case PayConstants.WhatKeys.PAY_FAIL:
                result = GalvaFenCode.CODE_PAY_FAIL;
                break;
            case PayConstants.WhatKeys.PAY_WAIT:
                result = GalvaFenCode.CODE_PAY_WAIT;
                break;
            case PayConstants.WhatKeys.PAY_CANCEL:
                result = GalvaFenCode.CODE_PAY_CANCEL;
                break;
            case PayConstants.WhatKeys.PAY_SUCCESS:
            default:
                break;
        }
        GalvaFenGameSDK.getInstance().onResult(result,moduleKey);
    }

    public static class PayWebParams {
        private Activity activity;
        private String url;

        /**
         * Private, so instances come only from newBuilder().
         */
        private PayWebParams(){

        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
