/*
 * Groups the constants and callbacks for real-name verification: two string sources, three int
 * verification types, two query types, four status codes and two single-method listeners that each
 * receive one int code. The holder classes are inner, not static, but their fields are
 * compile-time constants, so code reads them through the class name without any instance.
 */
package com.galvafen.sdk.common;

/**
 * Function:
 * 1在登录过程中，对用户进行实名验证；
 * 2对已登录的用户，在进入游戏主界面时查询是否成年，或随时查询对应账号绑定信息。
 */
public class AuthUser {

    /**
     * 可接受验证数据的方式
     */
    public class Source {
        /**
         * 登录界面验证
         */
        public static final String SDK = "sdk";
        /**
         * 游戏内验证
         */
        public static final String CP = "cp";

    }

    /**
     * 验证方式
     */
    public class Auth {
        /**
         * 验证验证码
         */
        public static final int AUTH_TYPE_PHONE = 1;
        /**
         * 验证身份证
         */
        public static final int AUTH_TYPE_ID = 2;
        /**
         * 同时验证
         */
        public static final int AUTH_TYPE_PHONE_AND_ID = 3;
    }

    /**
     * 查询方式
     */
    public class Query{
        /**
         * 仅验证手机号码是否绑定
         */
        public static final int QUERY_TYPE_PHONE = 1048577;
        /**
         * 实名认证
         */
        public static final int QUERY_TYPE_ID = 1048578;
    }

    /**
     * 实名状态
     */
    public class Status {
        /**
         * 未绑定
         */
        public static final int AUTH_STATUS_NOT_BIND = 2097153;
        /**
         * 已绑定
         */
        public static final int AUTH_STATUS_BIND = 2097154;
        /**
         * 认证成功
         */
        public static final int AUTH_BIND_SUCCESS = 2097155;
        /**
         * 绑定失败
         */
        public static final int AUTH_BIND_FAIL = 2097156;
    }

    /**
     * Implemented by the code that asks for a query; onQuery hands back the outcome as a single
     * int.
     */
    public interface IAuthQueryListener {
        /**
         * 查询结果回调
         * @param code
         */
        void onQuery(int code);
    }

    /**
     * Same shape as the query listener, but onBind reports the outcome of a verification attempt.
     */
    public interface IAuthBindListener {
        /**
         * 验证结果回调
         * @param code
         */
        void onBind(int code);
    }

}
