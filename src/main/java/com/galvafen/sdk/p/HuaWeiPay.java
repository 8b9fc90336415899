/*
 * Forwards a pay request unchanged to the HuaWeiSDK singleton and answers isSupportMethod true
 * only for "pay".
 */
package com.galvafen.sdk.p;

import android.app.Activity;

import com.galvafen.sdk.model.IPay;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.utils.ArraysUtil;

/**
 * Pay component of the Huawei channel, type 2 in the plugin XML.
 */
public class HuaWeiPay implements IPay {

    private String supportedMethods[] = {"pay"};

    /**
     * The activity is not kept.
     */
    public HuaWeiPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Exact, case-sensitive match; null gives false.
        return ArraysUtil.contain(supportedMethods, methodName);
    }

    @Override
    public void pay(PayParams params) {
        HuaWeiSDK.getInstance().pay(params);
    }
}
