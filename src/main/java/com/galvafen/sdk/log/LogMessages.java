/*
 * A static lookup table from integer event codes to human-readable descriptions, filled once when
 * the class loads. The hundreds digit groups the codes by phase: startup, initialization, login
 * and registration, payment, and exit or logout. Callers such as TagQueue turn a bare code into a
 * description through getMessage.
 */
package com.galvafen.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogMessages {
    /**
     * LinkedHashMap keeps the order in which codes were inserted, so iterating MESSAGES lists them
     * as they appear below. The map is public and mutable, so other code can add or replace
     * entries at runtime.
     */
    public static Map<Integer, String> MESSAGES = new LinkedHashMap<>();
    static {
        //1xx 应用启动，准备加载各项组件和配置
        MESSAGES.put(100,"应用激活XiYouApplicatoin");
        MESSAGES.put(101,"加载MultiDex - 开始");
        MESSAGES.put(102,"加载MultiDex - 完成");
        MESSAGES.put(103,"读取配置-开始");
        MESSAGES.put(104,"加载插件配置-开始");
        MESSAGES.put(105,"加载插件配置-完成");
        MESSAGES.put(106,"加载SDK组件配置-开始");
        MESSAGES.put(107,"加载SDK组件配置-完成");
        MESSAGES.put(108,"读取SDK配置参数-开始");
        MESSAGES.put(109,"读取SDK配置参数-完成");
        MESSAGES.put(110,"读取配置-完成");
        MESSAGES.put(111,"代理application解析-开始");
        MESSAGES.put(112,"代理application解析-完成");
        MESSAGES.put(113,"全局application开始赋值-开始");
        MESSAGES.put(114,"全局application开始赋值-完成");
        //2xx 应用初始化，包括SDK和本地数据库初始化
        MESSAGES.put(211,"初始化-加载本地配置-开始");
        MESSAGES.put(212,"初始化-加载本地配置-完成");
        MESSAGES.put(213,"获取GPU信息-开始");
        MESSAGES.put(214,"获取GPU信息-完成");
        MESSAGES.put(215,"初始化本地数据库-开始");
        MESSAGES.put(216,"初始化本地数据库-结束");
        MESSAGES.put(217,"数据上报-实例化");
        MESSAGES.put(218,"获取远程时间完成");
        MESSAGES.put(219,"数据上报-初始化完成");
        MESSAGES.put(220,"初始化网络接口开始请求");
        MESSAGES.put(221,"初始化网络接口结束成功");
        MESSAGES.put(222,"注册插件开始");
        MESSAGES.put(223,"注册插件结束成功");
        MESSAGES.put(224,"安装上报开始");
        MESSAGES.put(225,"安装上报完成");
        MESSAGES.put(226,"初始化开始回调CP");
        //SDK整合  3xx sdk整合包括登录，注册
        MESSAGES.put(302,"整合sdk登录调用");
        MESSAGES.put(303,"调用渠道登录");
        MESSAGES.put(304,"游客登陆");
        MESSAGES.put(305,"普通用户登录");
        MESSAGES.put(306,"登录网络请求成功");
        MESSAGES.put(307,"获得渠道登录回调成功");
        MESSAGES.put(308,"SID换Token成功，开始回调CP");
        MESSAGES.put(309,"注册点击");
        MESSAGES.put(310,"注册网络请求成功");

        //Tracking
        MESSAGES.put(361,"setTrackingRegist调用第三方数据上报开始");
        MESSAGES.put(362,"setTrackingRegist调用第三方数据上报完成");
        MESSAGES.put(363,"setTrackingLogin调用第三方数据上报开始");
        MESSAGES.put(364,"setTrackingLogin调用第三方数据上报完成");
        
        //381起用于区服信息 
        //382→383→384依次递进
        MESSAGES.put(381,"获取缓存区服数据");
        MESSAGES.put(382,"区服网络接口请求开始");
        MESSAGES.put(383,"区服网络接口请求成功");
        MESSAGES.put(384,"数据解析完成成功，回调CP");
        
        // The order-tracking codes are inserted ahead of the 6xx payment block, so they come first
        // in iteration order even though their numbers are lower than the payment codes.
        MESSAGES.put(605,"setTrackingOrder调用第三方数据上报开始");
        MESSAGES.put(606,"setTrackingOrder调用第三方数据上报完成");
        
        //6xx 应用支付  
        MESSAGES.put(611,"整合sdk支付调用");
        MESSAGES.put(612,"extension扩展参数解析成功");
        MESSAGES.put(613,"调用渠道支付");
        MESSAGES.put(614,"进入渠道支付页面");
        MESSAGES.put(615,"点击立即支付");
        MESSAGES.put(616,"渠道订单生成网络请求成功");
        MESSAGES.put(617,"打开第三方支付页面");
        MESSAGES.put(617,"支付开始回调CP");
        // The pay-tracking codes 731 and 732 are stored with the payment steps even though they
        // are numbered in the 7xx range.
        MESSAGES.put(731,"setTrackingPay调用第三方数据上报开始");
        MESSAGES.put(732,"setTrackingPay调用第三方数据上报完成");
        
        
        //7xx 补充  
        MESSAGES.put(752,"调用渠道注销");
        MESSAGES.put(773,"调用渠道退出");
    }

    /**
     * Returns null for a code that has no entry; for example, getMessage(999) yields null.
     */
    public static String getMessage(int code) {
        return MESSAGES.get(code);
    }

    /**
     * Lets a caller check for a code before using it, because getMessage cannot tell a missing
     * code apart from a null value.
     */
    public static boolean containsCode(int code) {
        return MESSAGES.containsKey(code);
    }
}
