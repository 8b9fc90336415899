package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.GalvaFenGameSDK;

public class PayWebHelper implements H5RootViewListener {

    private PayWebParams builder;

    public PayWebHelper(PayWebParams builder){
        this.builder = builder;
    }

    public static PayWebParams newBuilder(){
        return new PayWebParams();
    }

    public void show2(){
        Html5RootViewDialog.Html5DialogBuilder builder = new Html5RootViewDialog.Html5DialogBuilder(this.builder.getActivity());
        builder.setUrl(this.builder.getUrl());
        builder.setListener(this);
        builder.build().show();
    }

    @Override
    public void onPayResult(String whatKey, String moduleKey) {
        int result = 100009;
        switch (whatKey){
            case PayConstants.WhatKeys.PAY_FAIL:
                result = 1000010;
                break;
            case PayConstants.WhatKeys.PAY_WAIT:
                result = 1000011;
                break;
            case PayConstants.WhatKeys.PAY_CANCEL:
                result = 1000012;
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
