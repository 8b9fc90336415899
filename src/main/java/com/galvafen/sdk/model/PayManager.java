/*
 * Routes game purchase requests to a channel IPay component that init() creates. pay() moves to
 * the SDK activity's UI thread and stamps role and fixed values onto the parameters. It then
 * either opens a web payment page or hands the parameters to the channel, depending on what
 * RatioCalc decides for the order's extension.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.RatioCalc;
import com.galvafen.sdk.widget.PayWebHelper;

/**
 * 支付管理工具
 *
 */
public class PayManager {

    private static PayManager instance = null;

    /**
     * Stays null until init() runs, and stays null while the factory returns null. Any pay() call
     * in that state is dropped without a callback.
     */
    private IPay payChannel;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 支付游戏币
     *
     * @param params 支付参数
     */
    public void pay(final PayParams params) {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payChannel != null) {
                    XYTag.add(611);
                    // The VIP value is whatever submitExtraData last stored in RoleInfo, or "1" if
                    // no role data has been submitted yet.
                    params.setVip(RoleInfo.getInstance().getVip());
                    params.setPartyName(RoleInfo.DEFAULT_NONE);
                    params.setCoinNum(RoleInfo.DEFAULT_FLAG);
                    LogUtil.i("pay #" + params.toString());
                    RatioCalc ratioCalc = RatioCalc.getInstance();
                    // When this is true the channel never sees the parameters; only the web page
                    // at DomainUniSDK plus the web pay URL is shown.
                    if (ratioCalc.needSwitch(params.getExtension())) {
                        PayWebHelper.PayWebParams webParams = PayWebHelper.newBuilder();
                        webParams.setActivity(GalvaFenGameSDK.getInstance().getContext());
                        webParams.setUrl(HttpConstant.DomainUniSDK + ratioCalc.getWebPayUrl());
                        new PayWebHelper(webParams).show();
                    } else {
                        payChannel.pay(params);
                    }
                }
            }
        });
    }

    public void init() {
        payChannel = (IPay) ComponentFactory.getInstance().initComponent(GalvaFenGameSDK.TYPE_PAY);
    }
}
