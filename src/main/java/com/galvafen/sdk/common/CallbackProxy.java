/*
 * Singleton that sits between SDK events and the game's registered IGalvaFenSDKCallBack.
 * dispatchEvent maps each known event code onto one callback method and updates shared state along
 * the way. One piece of state is the init status, which is reported only once SDKSettingMgr has
 * its own answer. The other is the login flag, which login threads set and logout clears. Each
 * login event runs on a new thread, and registerCallback must be called before any dispatch.
 */
package com.galvafen.sdk.common;

import android.util.Log;

import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.plugins.trackingio.GalvaFenData;
import com.galvafen.sdk.utils.Base64;
import com.galvafen.sdk.widget.FloatingWidgetManager;
import com.galvafen.sdk.widget.SDKSettingMgr;

/**
 * Function: 数据回调给游戏方，并对结果进行一系列操作
 */
public class CallbackProxy {

    // 本身实例
    private static CallbackProxy instance;
    /**
     * Set by the first registerCallback call and not replaced afterwards.
     */
    private IGalvaFenSDKCallBack callback;

    // 是否登陆成功
    private volatile boolean loginSucceeded = false;
    // 应用接口响应状态(区分sdk初始化成功)
    private SDKSettingMgr.ApiResponseStatus initResponseStatus = SDKSettingMgr.ApiResponseStatus.RESPONSE_NO;


    public static synchronized CallbackProxy getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new CallbackProxy();
                }
            }
        }
        return instance;
    }

    private CallbackProxy() {

    }

    /*--------------------------------Callback(函数触发)-----------------------------------*/

    /**
     * 注册IGalvaFenSDKCallBack回调
     *
     * @param callBack callback
     * @return object 供链式调用
     */
    public CallbackProxy registerCallback(IGalvaFenSDKCallBack callBack) {
        // A second registration is ignored, so the first callback stays in place; the singleton is
        // returned for chaining.
        if (callback == null) {
            callback = callBack;
        }
        return instance;
    }

    /**
     * 分发SDK事件
     *
     * @param code 状态码
     * @param msg  数据,返回的Json字符串
     */
    public void dispatchEvent(int code, final String msg) {
        if (callback == null) {
            // Dispatching before registerCallback fails here with NullPointerException rather than
            // dropping the event.
            throw new NullPointerException("The callback is null ,please invoke setTargetCallBack");
        }

        switch (code) {
            // SDK初始化完成（成功或失败）
            case GalvaFenCode.CODE_INIT_SUCCESS:
            case GalvaFenCode.CODE_INIT_FAIL:
                // Both init outcomes start and resume the SDK before any result is reported.
                GalvaFenGameSDK.getInstance().onStart();
                GalvaFenGameSDK.getInstance().onResume();
                initResponseStatus = code == GalvaFenCode.CODE_INIT_SUCCESS
                        ? SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS : SDKSettingMgr.ApiResponseStatus.RESPONSE_FAIL;
                // The result is stored first because notifyInitResult compares it with the
                // settings manager's status.
                notifyInitResult();
                break;

            // 登录成功或失败或取消
            case GalvaFenCode.CODE_LOGIN_SUCCESS:
            case GalvaFenCode.CODE_LOGIN_FAIL:
            case GalvaFenCode.CODE_LOGIN_CANCEL:
                handleLoginEvent(code, msg);
                break;

            // 注销
            case GalvaFenCode.CODE_LOGINOUT:
                FloatingWidgetManager.getInstance().close();
                // Logout closes the floating widget and clears the flag, so a later failed login
                // reports false.
                loginSucceeded = false;
                callback.onLogoutResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, msg);
                break;

            // 防沉迷完成
            case GalvaFenCode.CODE_QUERY_ANTIADDICTION_SUCCESS:
            case GalvaFenCode.CODE_QUERY_ANTIADDICTION_FAIL:
                // CODE_ANTIADDICTION_UNKNOWN is passed on as the status when the query failed.
                int status = GalvaFenCode.CODE_ANTIADDICTION_UNKNOWN;
                String st = "Query anti addiction success!";
                int flag = IGalvaFenSDKCallBack.STATUS_SUCCESS;
                switch (code) {
                    case GalvaFenCode.CODE_QUERY_ANTIADDICTION_SUCCESS:
                        // On success msg must hold a decimal integer; otherwise
                        // NumberFormatException leaves dispatchEvent and no callback is made.
                        status = Integer.valueOf(msg);
                        break;
                    default:
                        st = "Query anti addiction fail!";
                        flag = IGalvaFenSDKCallBack.STATUS_FAIL;
                        break;
                }
                callback.onAntiAddictionResult(flag, st, status);
                break;

            // 退出游戏退出确认
            case GalvaFenCode.CODE_EXIT:
                GalvaFenData.newInstance().setTrackingExit();
                callback.onExitResult(IGalvaFenSDKCallBack.STATUS_SUCCESS);
                break;

            // 支付结果
            case GalvaFenCode.CODE_PAY_SUCCESS:
            case GalvaFenCode.CODE_PAY_FAIL:
            case GalvaFenCode.CODE_PAY_WAIT:
            case GalvaFenCode.CODE_PAY_CANCEL:
                XYTag.add(617);
                // All four pay outcomes pass through with their original code and message.
                callback.onPayResult(code, msg);
                break;

            default:
                break;

        }
    }

    /*--------------------------------Login-----------------------------------*/

    /**
     * 处理登陆事件
     */
    private void handleLoginEvent(final int code, final String msg) {
        // Each login event gets its own thread, so dispatchEvent returns at once and failure
        // callbacks arrive on that thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // On success msg must not be null. Its bytes, in the platform default charset, are
                // Base64-encoded into the session string for UserManager, and onLoginResult is not
                // called from this branch.
                if (code == GalvaFenCode.CODE_LOGIN_SUCCESS) {
                    //Base64编码
                    String sessionStr = Base64.encode(msg.getBytes());
                    XYTag.add(307);
                    //进行登录流程
                    UserManager.getInstance().loginWithSid(sessionStr);
                    // Set only after loginWithSid returns, so other threads may still read false
                    // while that call runs.
                    loginSucceeded = true;
                } else {
                    String errorMsg = "Login fail or cancel!->" + msg;
                    // Reports failure with empty strings for the other two values and passes the
                    // current flag, which can still be true from an earlier successful login.
                    callback.onLoginResult(IGalvaFenSDKCallBack.STATUS_FAIL, errorMsg, "", "", loginSucceeded);
                }
            }
        }).start();
    }

    /**
     * 初始化结果回调
     */
    private void notifyInitResult() {
        SDKSettingMgr mgr = SDKSettingMgr.getInstance();
        // If the settings manager has not answered yet, nothing is reported. Otherwise success
        // needs both sides; for example, settings SUCCESS with init FAIL reports failure.
        if (mgr.getApiResponseStatus() != SDKSettingMgr.ApiResponseStatus.RESPONSE_NO) {
            Log.d("apiResponse", "ProxyCallbackHandler");
            XYTag.add(226);
            if (mgr.getApiResponseStatus() == SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS
                    && initResponseStatus == SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS) {
                callback.onInitResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "初始化成功");
            } else {
                callback.onInitResult(IGalvaFenSDKCallBack.STATUS_FAIL, "初始化失败");
            }
        }
    }

    /*--------------------------------读写方法-----------------------------------*/

    public void setLoginSucceeded(boolean loginSucceeded) {
        this.loginSucceeded = loginSucceeded;
    }

    public IGalvaFenSDKCallBack getCallback() {
        return callback;
    }

    public SDKSettingMgr.ApiResponseStatus getInitResponseStatus() {
        return initResponseStatus;
    }

    public boolean isLoginSucceeded() {
        return loginSucceeded;
    }

}
