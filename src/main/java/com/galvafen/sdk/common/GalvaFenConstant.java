/*
 * Shared compile-time constants: three screen-orientation codes, and string keys for SDK
 * configuration, the saved user account, and payment or order parameters. Every field is a
 * constant, so its value is copied at compile time into the classes that use it, and changing one
 * means rebuilding those classes too.
 */
package com.galvafen.sdk.common;

public class GalvaFenConstant {

    /**
     * Only these three values are valid orientations. GalvaFenGameConfig defaults to PORTRAIT.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;//横屏
    /**
     * These plain int codes 1 to 3 are the values GalvaFenGameConfig's orientation field is meant
     * to hold.
     */
    public static final int ORIENTATION_PORTRAIT = 2;//竖屏
    public static final int ORIENTATION_AUTO = 3;//自动
    /**
     * key_当前屏幕方向
     */
    public static final String KEY_ORIENTATION = "key_orientation";
    /**
     * key_是否测试环境
     */
    public static final String KEY_IS_DEBUG = "key_isDebugState";
    /**
     * key_应用id
     */
    public static final String KEY_APPID = "key_appID";
    /**
     * key_app密钥
     */
    public static final String KEY_APPKEY = "key_appKey";
    /**
     * key_秘钥
     */
    public static final String KEY_APPSECRET = "key_appSecret";

    /**
     * Its value follows the lower-case key_ style of the config keys, while the account and
     * payment keys below use the galvafen_key_ prefix.
     */
    public static final String KEY_SDK_USER_INFO = "key_sdk_user_info";
    /**
     * key_是否横屏
     */
    public static final String KEY_IS_LANDSCAPE = "key_isLandScape";
    /**
     * key_是否开启防沉迷
     */
    public static final String KEY_ANTIADDICTION = "antiaddiction";
    /**
     * key_域名
     */
    public static final String KEY_HOST_DEBUG = "key_host_debug";

    // 用户标识符
    public static final String GALVAFEN_KEY_TOKEN = "galvafen_key_token2";
    // 注册时间戳
    public static final String GALVAFEN_KEY_REGIST_TIME = "galvafen_key_regist_time";
    // 用户id
    public static final String GALVAFEN_KEY_USER_ID = "galvafen_key_user_id";
    // 用户名
    public static final String GALVAFEN_KEY_USERNAME = "galvafen_key_username";
    // 用户密码
    public static final String GALVAFEN_KEY_PASSWORD = "galvafen_key_password";


    // 可用支付方式
    public static final String GALVAFEN_KEY_PAY_METHODS = "galvafen_key_pay_methods";
    // 货币符号
    public static final String GALVAFEN_KEY_CURRENCY = "galvafen_key_currency";
    // 金额
    public static final String GALVAFEN_KEY_MONEY = "galvafen_key_money";
    // 是否允许输入金额(固定金额就不能输入)
    public static final String GALVAFEN_KEY_IS_FIXED_PAY = "galvafen_key_is_fixed_pay";

    // 扩展参数
    public static final String GALVAFEN_KEY_EXTENSION = "galvafen_key_extension";
    /**
     * Product id, name and description keys sit among the payment and order keys around them.
     */
    public static final String GALVAFEN_KEY_PRODUCT_ID = "galvafen_key_product_id";
    public static final String GALVAFEN_KEY_PRODUCT_NAME = "galvafen_key_product_name";
    public static final String GALVAFEN_KEY_PRODUCT_DESC = "galvafen_key_product_desc";
    // 支付方式
    public static final String GALVAFEN_KEY_PAYMENT_TYPE = "galvafen_key_payment_type";
    // cp订单号
    public static final String GALVAFEN_KEY_CP_ORDER_NO = "galvafen_key_cp_order_no";
    // 服务器码
    public static final String GALVAFEN_KEY_SERVER_ID = "galvafen_key_server_id";
    // 服务器name
    public static final String GALVAFEN_KEY_SERVER_NAME = "galvafen_key_server_name";
}
