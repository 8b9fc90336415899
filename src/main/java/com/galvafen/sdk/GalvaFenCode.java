package com.galvafen.sdk;

/**
 * CODE Define
 */
public class GalvaFenCode {
    /**
     * Pay and anti-addiction codes share their values with IGalvaFenSDKCallBack; changing one set
     * breaks matching against the other.
     */
    public static final int CODE_UNKNOWN = 0;
    // SDK初始化中
    public static final int CODE_LOADING = 100000;
    // SDK初始化成功
    public static final int CODE_INIT_SUCCESS = 100001;
    // SDK初始化失败
    public static final int CODE_INIT_FAIL = 100002;

    // 登录成功
    public static final int CODE_LOGIN_SUCCESS = 100003;
    // 登录失败
    public static final int CODE_LOGIN_FAIL = 100004;
    // 取消登录
    public static final int CODE_LOGIN_CANCEL = 100005;

    // 切换登录成功
    public static final int CODE_SWITCH_LOGIN_SUCCESS = 100006;
    // 切换登录失败
    public static final int CODE_SWITCH_LOGIN_FAIL = 100007;
    // 取消切换登录
    public static final int CODE_SWITCH_LOGIN_CANCEL = 100008;

    // 支付成功
    public static final int CODE_PAY_SUCCESS = 100009;
    // 支付失败
    public static final int CODE_PAY_FAIL = 1000010;
    // 支付等待
    public static final int CODE_PAY_WAIT = 1000011;
    // 取消购买
    public static final int CODE_PAY_CANCEL = 1000012;

    // 提交游戏扩展信息
    public static final int CODE_SUBMIT_EXTRADATA = 1000013;
    // 查询防沉迷信息成功
    public static final int CODE_QUERY_ANTIADDICTION_SUCCESS = 1000014;
    // 查询防沉迷信息失败
    public static final int CODE_QUERY_ANTIADDICTION_FAIL = 1000015;
    // 注销成功
    public static final int CODE_LOGINOUT = 1000016;

    // 有新版本
    public static final int CODE_HAS_NEW_VERSION = 1000017;
    // 没有新版本
    public static final int CODE_NO_UPDATE = 1000018;

    // 系统未做防沉迷响应
    @Deprecated
    public static final int CODE_ANTIADDICTION_UNKNOWN = 1000019;
    // 防沉迷拦截
    public static final int CODE_ANTIADDICTION_JUVENILES = 1000020;
    // 防沉迷放行
    public static final int CODE_ANTIADDICTION_ADULT = 1000021;

    // 更新版本检查错误
    public static final int CODE_CHECKVERSION_FAIL = 1000023;
    // 渠道内获取服务器列表成功
    public static final int CODE_SERVER_SUCCESS = 1000024;
    // 渠道内获取服务器列表失败
    public static final int CODE_SERVER_FAIL = 1000025;
    // 退出游戏
    public static final int CODE_EXIT = -1;

    /**
     * CODE_EXIT (-1) and CODE_NOT_FOUND (404) fall outside the 100000-based range.
     */
    public static final int CODE_NOT_FOUND = 404;
}
