/*
 * Constants for the payment page protocol: filterUrl matches URL schemes and the pay authority
 * against these, and compares a callback's what and where query parameters with WhatKeys and
 * WhereKeys. WhatKeys values are also passed to H5RootViewListener and mapped to result codes by
 * PayWebHelper.
 */
package com.galvafen.sdk.widget;

public final class PayConstants {

    public static final String SCHEME_GALVAFEN = "galvafen";
    public static final String SCHEME_WEIXIN = "weixin";
    public static final String SCHEME_ALIPAYS = "alipays";

    public static final String AUTHORITY_PAY = "pay";

    public final class PayExtras {
    }

    /**
     * Only PAY_PAGE is acted on; other values are logged.
     */
    public final class WhereKeys {
        public static final String PAY_PAGE = "WHERE_PAY";
        public static final String OTHERS_PAGE = "WHERE_OTHERS";
    }

    public final class WhatKeys {
        public static final String LOADING_SHOW = "WHAT_LOADING_SHOW";
        public static final String LOADING_DISMISS = "WHAT_LOADING_DISMISS";
        public static final String PAY_FAIL = "WHAT_PAY_FAIL";
        public static final String PAY_CANCEL = "WHAT_PAY_CANCEL";
        public static final String PAY_SUCCESS = "WHAT_PAY_SUCCESS";
        public static final String PAY_WAIT = "WHAT_PAY_WAIT";
        public static final String REFERER = "WHAT_REFERER";
        public static final String KEY_BACK = "WHAT_KEY_BACK";
        public static final String ENABLE_BACK = "WHAT_ENABLE_BACK";
        public static final String DISABLE_BACK = "WHAT_DISABLE_BACK";
    }
}
