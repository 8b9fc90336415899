package com.galvafen.sdk.common;

/**
 * Function: 数据回调
 */
public interface Callbacks {

    /**
     * Common parent type, so request listeners and cancel handles can be passed around together.
     */
    interface Callback extends Callbacks {
    }

    /**
     * 异步请求结构
     */
    interface ResultListener<T> extends Callback {

        /**
         * 成功返回结果
         *
         * @param data    业务数据
         * @param message 成功信息
         */
        void onSuccess(T data, String message);

        /**
         * 失败情况
         *
         * @param code    错误类型码
         * @param message 错误信息
         */
        void onFailure(int code, String message);

    }

    /**
     * 取消请求
     */
    interface Cancelable extends Callback {

        /**
         * 取消请求
         */
        void cancel();

        /***
         * 请求是否被取消
         *
         * @return boolean
         */
        boolean isCanceled();

    }

}
