/*
 * Holds HTTP status and retry constants and builds every endpoint URL from three base domains. The
 * static block picks sandbox or production domains from GalvaFenGameConfig.HOST_DEBUG. The URL
 * fields below it, including those in the nested ChangePhone, Register, PasswordFind and Universal
 * classes, join a domain with a path. Because the domain fields are not final, these URLs are not
 * compile-time constants. They are computed at class initialization, after the static block has
 * run, since Java runs static initializers in source order.
 */
package com.galvafen.sdk.common;

/**
 * Function: HTTP URL constant
 */
public class HttpConstant {

    /**
     * These codes mix an HTTP status (200) with SDK-specific values such as 0, 104 and -10001, so
     * compare them by constant name, not by numeric range.
     */
    public static final int NOT_NETWORK = 0;
    // http返回请求成功
    public static final int CODE_SUCCESS = 200;
    // http请求超时
    public static final int REQUEST_TIME_OUT = 10;
    // http返回异常
    public static final int REQUEST_RESPONSE_EXCEPTION = -10001;
    // http请求重试次数
    public static final int HTTP_RETRY_COUNT = 2;
    //未知错误
    public static final int UNKNOWN = 104;

    /**
     * Public and assignable, but the URL constants copy the domain at class initialization, so
     * reassigning a domain later changes none of them.
     */
    public static String DomainGalvaFen;
    public static String DomainUniSDK;
    public static String DomainCDN;

    static {

        // Evaluated once, when HttpConstant is first initialized.
        if (GalvaFenGameConfig.HOST_DEBUG) {

            DomainGalvaFen = "https://portal-sandbox.example/";
            // In the sandbox branch the API and CDN domains use the same base URL; in production
            // they differ.
            DomainUniSDK = "https://api-sandbox.example/";
            DomainCDN = "https://api-sandbox.example/";

        } else {

            DomainGalvaFen = "https://portal.example/";
            DomainUniSDK = "https://api.example/";
            DomainCDN = "https://static.example/";
        }
    }

    // 绑定账号
    public static final String HTTP_ACCOUNT_BIND = DomainGalvaFen + "bind";

    // 账号登录
    public static final String HTTP_ACCOUNT_LOGIN = DomainGalvaFen + "login";

    // 游客登录(自动注册)
    public static final String HTTP_ACCOUNT_GUEST_LOGIN = DomainGalvaFen + "auto_register";

    // 发送短信验证码
    public static final String HTTP_SEND_PHONE_CODE = DomainGalvaFen + "send";

    // 绑定手机号
    public static final String HTTP_BIND_POHNE = DomainGalvaFen + "save";

    // 生成订单
    public static final String HTTP_CREAT_PAY_ORDER = DomainGalvaFen + "create_order";

    // 防沉迷接口
    public static final String HTTP_QUERY_ANT = DomainGalvaFen + "verify_addiction";

    // 检查更新
    public static final String HTTP_CHECK_UPDATA = DomainGalvaFen + "version";

    // 绑定实名
    public static final String HTTP_REAL_NAME = DomainGalvaFen + "update_addiction";

    // 初始化配置
    public static final String HTTP_CONFIG_INIT = DomainUniSDK + "config/init";

    // 获取第三方订单号
    public static final String HTTP_T_ORDER = DomainUniSDK + "pay/getOrderID";

    // 账号验证
    public static final String HTTP_VERIFY_ACCOUNT = DomainUniSDK + "user/verifyAccount";

    // 获取token
    public static final String HTTP_OAUTH_TOKEN = DomainUniSDK + "oauth/token";

    // 获取服务器列表
    public static final String HTTP_SEVERS_ENTRY = DomainCDN + "server/all";


    // 修改手机号
    public static class ChangePhone {

        // 发送老的验证验证码
        public static final String URL_SEND_SMS_TO_BIND_PHONE = DomainGalvaFen + "send_old_mobile_rebind_code";
        // 验证老的验证码并绑定
        public static final String URL_UNBIND_PHONE = DomainGalvaFen + "verify_old_mobile_rebind_code";
    }

    // 注册
    public static class Register {

        // 账号注册
        public static final String URL_REGISTER_BY_USERNAME = DomainGalvaFen + "register";
        // 手机号注册
        public static final String URL_REGISTER_BY_PHONE = DomainGalvaFen + "mobile_register";
    }

    // 密码找回
    public static class PasswordFind {

        // 根据账号查询绑定手机号
        public static final String URL_QUERY_ACCOUNT_STATUS = DomainGalvaFen + "get_bind_mobile";
        // 发送重置密码验证码
        public static final String URL_SEND_SMS_BY_ACCOUNT = DomainGalvaFen + "send_password_reset_code";
        // 验证验证码真实性
        public static final String URL_VALID_BIND_PHONE = DomainGalvaFen + "verify_reset_code";
        // 重置密码
        public static final String URL_RESET_PASSWORD = DomainGalvaFen + "mobile_password_reset";
    }

    // 通用接口
    public static class Universal {

        // 获取注册验证码
        public static final String URL_GET_CAPTCHA = DomainGalvaFen + "send_register_code";
        // 查询是否需要实名
        public static final String URL_QUERY_AUTH = DomainGalvaFen + "is_need_auth";
        // 获取实名信息
        public static final String URL_GET_AUTH_INFO = DomainGalvaFen + "get_bind_info";
        // 防沉迷查询
        public static final String URL_ANTI_ADDICTION = DomainGalvaFen + "is_open_fcm";
    }
}
