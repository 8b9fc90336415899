/*
 * Connects the game to the HMS agent library and converts its callbacks into GalvaFenGameSDK
 * result codes. initSDK must run first: it takes the activity from GalvaFenGameSDK and reads the
 * CP and app IDs from the manifest. Only then does it connect, register resume/pause hooks and
 * report init success. Later, login, submitExtraData, pay and exit send their requests to
 * HMSAgent. Each asynchronous reply is reported back through GalvaFenGameSDK.onResult. A single
 * instance holds the activity and IDs that all these calls share.
 */
package com.galvafen.sdk.p;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HuaWeiSDK {

    private Activity mActivity;

    /**
     * Created on the first getInstance call and reused after that, so every caller shares the
     * activity and IDs stored by initSDK.
     */
    private static HuaWeiSDK mHuaWeiSDK = null;

    /**
     * Filled by parseSDKParams and read by pay as the merchant and application IDs, so they stay
     * null until initSDK has run.
     */
    private String cpId;
    private String appId;

    public static HuaWeiSDK getInstance() {
        if (mHuaWeiSDK == null) {
            mHuaWeiSDK = new HuaWeiSDK();
        }
        return mHuaWeiSDK;
    }

    public void initSDK(GalvaFenSDKParams sdkParams) {
        // The activity must be stored first, because parseSDKParams reads the package manager and
        // package name through it.
        mActivity = GalvaFenGameSDK.getInstance().getContext();
        parseSDKParams(sdkParams);
        initSDK();
    }

    /**
     * The IDs come from the manifest meta-data; the sdkParams argument is not read here.
     */
    private void parseSDKParams(GalvaFenSDKParams sdkParams) {
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            cpId = appInfo.metaData.getString("com.huawei.hms.client.cpid");
            // The stored value may carry a prefix, which is stripped: "cpid=123" becomes "123",
            // and a value without the prefix is left unchanged.
            cpId = cpId.replace("cpid=", "");
            appId = appInfo.metaData.getString("com.huawei.hms.client.appid");
            appId = appId.replace("appid=", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // 建立移动联运SDK与华为移动服务HMS Core的连接
        HMSAgent.connect(mActivity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                // The connect result is only logged; nothing here waits for it or acts on it.
                LogUtil.d("connect log rst:" + rst);
            }
        });

        // Ties the HMS float window to the activity lifecycle: it is shown on every resume and
        // hidden on every pause.
        GalvaFenGameSDK.getInstance().addListener(IActivityCallback.class, new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                showFloatMenu();
            }

            @Override
            public void onPause() {
                super.onPause();
                hideFloatMenu();
            }
        });

        // The update check result is ignored.
        HMSAgent.checkUpdate(mActivity, new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
            }
        });

        // Success is reported right after the connect and update check are started, without
        // waiting for either callback.
        GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_INIT_SUCCESS, "init success");
    }

    public void login() {
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userData) {
                // Any nonzero code, or missing user data, ends the attempt; only code 13 leads to
                // a retry.
                if (retCode != 0 || userData == null) {
                    LogUtil.d("错误码是：" + retCode);
                    if (retCode != 13) {
                        GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_LOGIN_FAIL, "game login FAIL: onResult: retCode=" + retCode);
                    }else {
                        // 延迟后重新登录
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Sleeps 500 ms on a new background thread so the main thread
                                    // is not blocked, then posts login back to the main thread.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                GalvaFenGameSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        login();
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                    // Returns here so the success path below never reads the null or failed user
                    // data.
                    return;
                }
                LogUtil.d("game login: onResult: retCode=" + retCode + "  user="
                        + userData.getDisplayName() + "|" + userData.getPlayerId() + "|"
                        + userData.getIsAuth() + "|" + userData.getPlayerLevel());
                // Login success is reported only when getIsAuth is 1; with any other value no
                // login result reaches the game.
                if (userData.getIsAuth() == 1) {
                    // The JSON carries the timestamp, player ID, auth sign and level, for example
                    // {"ts":...,"playerId":...,"playerSSign":...,"playerLevel":...}.
                    JSONObject loginResultObj = new JSONObject();
                    loginResultObj.put("ts", userData.getTs());
                    loginResultObj.put("playerId", userData.getPlayerId());
                    loginResultObj.put("playerSSign", userData.getGameAuthSign());
                    loginResultObj.put("playerLevel", userData.getPlayerLevel());

                    GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_LOGIN_SUCCESS, loginResultObj.toJSONString());
                }
            }

            @Override
            public void onChange() {
                // A change of account in the HMS login flow is reported to the game as a logout.
                GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_LOGINOUT, "logout success");
            }
        }, 1);
    }

    public void showFloatMenu() {
        HMSAgent.Game.showFloatWindow(mActivity);
    }

    public void hideFloatMenu() {
        HMSAgent.Game.hideFloatWindow(mActivity);
    }

    /**
     * 提交玩家角色信息
     *
     * @param userExtraData 玩家角色信息
     */
    public void submitExtraData(UserExtraData userExtraData) {
        // Maps the role data onto the HMS player info: server ID to area, role level to rank, role
        // name to role, and party role name to sociaty.
        GamePlayerInfo gpi = new GamePlayerInfo();
        gpi.area = userExtraData.getServerID();
        gpi.rank = userExtraData.getRoleLevel();
        gpi.role = userExtraData.getRoleName();
        gpi.sociaty = userExtraData.getPartyRoleName();
        HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
            @Override
            public void onResult(int retCode) {
                LogUtil.d("game savePlayerInfo: onResult=" + retCode);
            }
        });
    }

    public void pay(PayParams payParams) {

        String merchantName = null;
        String sign = null;
        String amount = "0";

        DecimalFormat df = null;
        try {
            // If the extension is missing or bad, the catch reports a failed payment and nothing
            // is sent to Huawei.
            JSONObject extObj = JSON.parseObject(payParams.getExtension());
            merchantName = extObj.getString("company");
            sign = extObj.getString("sign");
            df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Price is in cents and is formatted in yuan with a point in any locale: 1234 gives
            // "12.34", and 50 gives "0.50".
            amount = df.format(payParams.getPrice() / 100.0);
        } catch (Exception e) {
            e.printStackTrace();
            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_FAIL, "pay error extension:" + payParams.getExtension());
            return;
        }

        // Product fields and the order ID come from payParams, the merchant and application IDs
        // from the manifest values read in initSDK, and the merchant name and sign from the parsed
        // extension.
        PayReq payReq = new PayReq();
        payReq.productName = payParams.getProductName();
        payReq.productDesc = payParams.getProductDesc();
        payReq.merchantId = cpId;
        payReq.applicationID = appId;
        // 支付金额是浮点数，单位元
        payReq.amount = amount;
        // The game's order ID becomes the request ID, which links the HMS payment to that order.
        payReq.requestId = payParams.getOrderID();
        // sdkChannel 是 1
        payReq.sdkChannel = 1;
        payReq.merchantName = merchantName;
        payReq.serviceCatalog = "X6";
        payReq.sign = sign;

        // Logs the sign from the extension next to one computed locally by PaySignUtil from the
        // same request, so the two can be compared.
        LogUtil.d("serverSign:" + sign);
        LogUtil.d("toolSign:" + PaySignUtil.calculateSignString(payReq, "YOUR_PAY_PRIVATE_KEY"));

        LogUtil.d(JSON.toJSONString(payReq));

        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int resultCode, PayResultInfo payInfo) {
                // A nonzero code or missing info is split into pending results (CODE_PAY_WAIT) and
                // plain errors (CODE_PAY_FAIL).
                if (resultCode != 0 || payInfo == null) {
                    // 支付失败或结果待确认
                    switch (resultCode) {
                        // Codes -1005, 30005 and 30002 each report CODE_PAY_WAIT with the code in
                        // the message; any other failure reports CODE_PAY_FAIL.
                        case -1005:
                            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_WAIT, "pay wait retCode:" + resultCode);
                            break;
                        case 30005:
                            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_WAIT, "pay wait retCode:" + resultCode);
                            break;
                        case 30002:
                            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_WAIT, "pay wait retCode:" + resultCode);
                            break;
                        default:
                            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_FAIL, "pay error retCode:" + resultCode);
                            break;
                    }
                } else {
                    // Success is reported only when the code is 0 and payInfo is present; the
                    // contents of payInfo are not read.
                    GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_SUCCESS, "pay success");
                }
            }
        });
    }

    public void exit() {
        // A confirm dialog; only OK reports CODE_EXIT to the game, and cancel just closes it.
        new AlertDialog.Builder(mActivity)
                .setTitle("")
                .setMessage("是否退出游戏？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_EXIT, "退出游戏！");
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
