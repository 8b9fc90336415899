package com.galvafen.sdk;

/**
 * 回调定义的返回code
 *
 */
public interface IGalvaFenSDKCallBack {
    /**
     * 取消支付
     */
    static final int CODE_PAY_CANCEL = 1000012;
    /**
     * 支付结果未知
     */
    static final int CODE_PAY_WAIT = 1000011;
    /**
     * 支付失败
     */
    static final int CODE_PAY_FAIL = 1000010;
    /**
     * 支付成功
     */
    static final int CODE_PAY_SUCCESS = 100009;

    /**
     * 未成年人与实名未验证用户受限制
     */
    static final int CODE_ANTI_ADDICTION_JUVENILES = 1000020;

    /**
     * 已成年或者在设备模式下实名验证用户不受限制
     */
    static final int CODE_ANTI_ADDICTION_ADULT = 1000021;

    /**
     * 失败
     */
    public static final int STATUS_FAIL = 0;
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * 初始化回调
     *
     * @param code
     * @param msg
     */
    public void onInitResult(int code, String msg);

    /**
     * 登录结果回调
     *
     * @param code
     * @param msg
     * @param uid
     * @param token
     * @param isSwitchAccount
     */
    public void onLoginResult(int code, String msg, String uid, String token, boolean isSwitchAccount);

    /**
     * 支付结果回调
     *
     * @param code
     * @param payInfo
     */
    public void onPayResult(int code, String payInfo);

    /**
     * 登出结果回调
     *
     * @param code
     * @param msg
     */
    public void onLogoutResult(int code, String msg);

    /**
     * Server-list callback; the SDK calls it with CODE_SERVER_FAIL when no user is logged in,
     * otherwise with the request result and raw JSON.
     */
    public void onServerListResult(int code, String msg, String strRetJson);

    /**
     * 防沉迷结果回调
     *
     * @param code
     * @param msg
     * @param status
     */
    public void onAntiAddictionResult(int code, String msg, int status);

    /**
     * 退出结果回调
     *
     * @param code
     */
    public void onExitResult(int code);
}
