package com.galvafen.sdk.utils.http;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.http.param.XYRequestParam;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求类
 */
public class HttpUtil {
    private static HttpUtil httpUtil;
    private OkHttpClient httpClient;

    /**
     * 私有构造方法
     */
    private HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //连接超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * @return HttpUtil
     * @description 获取实例
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            // Lazy creation is unsynchronized, so two threads calling this first at the same
            // moment can each build their own client; callers rely on one shared OkHttpClient only
            // when the first call happens on a single thread.
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * @param url    http 请求连接
     * @param params http 请求参数
     * @return Call
     * @description 创建GET请求
     */
    private Call requestGet(String url, Map params) {
        // params.toString() runs before the null check below, so a null map throws
        // NullPointerException here; the later null test never saves a null input.
        LogUtil.d("http request:\n url:" + url + "\n params:" + params.toString());
        // Signing must happen before the entries are read, so any signature fields the sign step
        // adds end up in the query string.
        if (params != null && params instanceof XYRequestParam) {
            ((XYRequestParam) params).sign();
        }

        Set<Map.Entry<String, Object>> entries = params.entrySet();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url + "?");
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // Values are URL-encoded but keys are not, so keys must already be URL-safe; a null
            // value throws NullPointerException. For example {a=1 2} gives "?a=1+2".
            urlBuilder.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString()));
            if (iterator.hasNext()) {
                urlBuilder.append("&");
            }
        }
        Request getRequest = new Request.Builder()
                .url(urlBuilder.toString())
                .build();
        return httpClient.newCall(getRequest);
    }

    /**
     * @param url     http 请求链接
     * @param params  http 请求参数
     * @param callback 接口回调
     * @return void
     * @description 发起GET请求
     */
    public void httpGet(String url, Map params, Callback callback) {
        Call call = requestGet(url, params);
        // enqueue runs the request on the client's dispatcher thread, so the callback is not on
        // the UI thread unless it switches threads itself.
        call.enqueue(callback);

    }

    /**
     * @param url    http 请求链接
     * @param params http 请求参数
     * @param callback 接口回调
     * @return void
     * @description 发起POST请求
     */
    public void httpPost(String url, Map params, Callback callback) {
        Call call = requestPost(url, params);
        call.enqueue(callback);
    }

    /**
     * @param url    http 请求连接
     * @param params http 请求参数
     * @return String
     * @description 发起同步 GET请求
     */
    public String httpSynGet(String url, Map<String, Object> params) {
        String res = "";
        Call call = requestGet(url, params);
        try {
            // An IOException is logged and returns "", so callers cannot tell a failed request
            // apart from an empty body. Non-2xx responses still return their body text.
            res = call.execute().body().string();
            LogUtil.d("http response：" + res);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * @param url    http 请求链接
     * @param params http 请求参数
     * @return String
     * @description 发起同步POST请求
     */
    public String httpSynPost(String url, Map params) {
        String res = "";
        Call call = requestPost(url, params);
        try {
            res = call.execute().body().string();
            LogUtil.d("http response：" + res);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * @param url    http 请求链接
     * @param params http 请求参数
     * @description 创建post请求
     */
    public Call requestPost(String url, Map params) {
        LogUtil.d("http request:\n url:" + url + "\n params:" + params.toString());
        // As with GET, signing happens before the form is built so that fields the sign step adds
        // are posted too.
        if (params != null && params instanceof XYRequestParam) {
            ((XYRequestParam) params).sign();
        }
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // Each value is sent as toString(), so null values throw and non-string values are
            // sent in their string form.
            builder.add(entry.getKey(), entry.getValue().toString());
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url).method("POST", body)
                .build();
        return httpClient.newCall(request);
    }

}
