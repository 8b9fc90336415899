package com.aldalix.wmhy;

/**
 * Step codes passed to CommonUtils.GalvaFenTag to mark startup, login, payment and exit milestones.
 * Values mostly rise in flow order, but ACTIVITY_DESTROY (792) is lower than ACTIVITY_PAUSE (800),
 * so code must not infer order by comparing values.
 */
public class GameConst {
    public static final  String TAG = "LayaBox";
    public static final  String TAG_VOICE = "LayaBox";
    public static final String PACKTYPE = "0";

    public static final int APPLICATION_START=120;//application开始


    public static final int APPLICATION_COMPLETE=150;//application执行完成

    public static final int ACTIVITY_CREATE=151;//Activity开始

    public static final int ACTIVITY_COMPLETE=180;//Activity执行完成

    /**
     * Sits between SDK_INIT_COMPLETE (240) and INIT_COMPLETE (270).
     */
    public static final int INIT_CALLBACK=241;

    public static final int INIT_COMPLETE=270;//游戏初始化完成

    public static final int ACTIVITY_RESUME=271;//游戏执行

    public static final int ACTIVITY_PAUSE=800;//游戏停止

    public static final int ACTIVITY_DESTROY=792;//游戏销毁


    //初始化
    public static final int SDK_INIT_START=210;//初始化sdk开始

    public static final int SDK_INIT_COMPLETE=240;//初始化sdk执行完成


    //页面
    public static final int LOGIN_RENDER_COMPLETE=300;//登录页面渲染完成

    //登录
    public static final int LOGIN_SDK_START=301;//打开登录框

    public static final int LOGIN_SDK_CALLBACK=329;//打开登录框的回调

    public static final int TOKEN_USERINFO=330;//登录 请求 获取 TOKEN 以及 用户 信息 成功

    public static final int LOGIN_COMPLETE=360;//登录成功


    public static final int GET_SERVERLIST_START=380;//发请求 获取区服列表

    public static final int SDK_SERVERLIST_CALLBACK=400;//sdk 获取区服列表 回调

    public static final int CLICK_BTN_SERVERLIST=430;//点击区服列表按钮


    public static final int SELECT_SERVERLIST=480;//选择区服


    public static final int CLICK_BTN_ENTERGAME=481;//点击进入游戏按钮


    public static final int ENTER_GAME=521;//进入游戏


    /**
     * The payment codes run from 541 to 730 in the order the purchase proceeds; any new step has
     * to fit between its neighbours without reusing a value.
     */
    public static final int CLICK_RMB_START=541;//点击一个充值按钮
    public static final int TO_SERVER_ORDER_START=542;
    public static final int TO_GALVAFEN_ORDER_START=572;
    public static final int TO_GALVAFEN_ORDER_SUCCESS=573;
    public static final int TO_SERVER_ORDER_COMPLETE=574;
    public static final int SDK_ORDER_CALLBACK_SUCCESS=604;
    public static final int SDK_PAY_START=610;
    public static final int SDK_PAY_COMPLETE=630;
    public static final int SDK_PAY_CALLBACK=660;
    public static final int FROM_GALVAFEN_CALLBACK=700;
    public static final int PAY_COMPLETE=730;
    public static final int CHECK_HAS_LOGOUT=750;
    public static final int SDK_LOGOUT_START=751;
    public static final int SDK_LOGOUT_COMPLETE=770;
    public static final int SDK_LOGOUT_CALLBACK=771;
    public static final int SDK_EXIT_START=772;
    public static final int SDK_EXIT_COMPLETE=790;
    public static final int SDK_EXIT_SUCCESS=791;
}
