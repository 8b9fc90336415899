package com.galvafen.sdk.utils.http.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.http.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

/**
 * @description http 请求回调
 */
public abstract class HttpRequestCallback<T> implements Callback {
    private WeakReference<Activity> weakActivity;

    /**
     * @param clazz clazz
     * @param index index
     * @return Class<Object>
     * @description 获取 泛型
     */
    public static Class<Object> getSuperClassGenricType(Class clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        Class result;
        // The type argument is read from the direct superclass, so only an anonymous or concrete
        // subclass like new HttpRequestCallback<String>(){} resolves it. Raw or further-generic
        // subclasses fall back to Object.
        if (!(genType instanceof ParameterizedType)) {
            result = Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

            if (index >= params.length || index < 0) {
                result = Object.class;
            } else if (!(params[index] instanceof Class)) {
                result = Object.class;
            } else {
                result = (Class) params[index];
            }

        }
        return result;
    }

    /**
     * @param activity Activity
     * @return HttpRequestCallback
     * @description 设置 在UI线程回调
     */
    public HttpRequestCallback callbackOnUI(Activity activity) {
        // A weak reference keeps the callback from holding a finished Activity alive; once the
        // Activity is collected, results are delivered on the calling thread.
        weakActivity = new WeakReference<>(activity);
        return this;
    }

    /**
     * @return Class<Object>
     * @description 获取 父类泛型参数
     */
    public Class<Object> getSuperclassTypeParameter() {
        return getSuperClassGenricType(getClass(), 0);
    }

    /**
     * @param status 错误码
     * @param message 错误信息
     * @description 处理 请求错误回调
     */
    public void onFail(int status, String message) {
    }

    /**
     * @param call Call
     * @param e    IOException
     * @description 处理 网络出错 回调
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (e instanceof UnknownHostException) {
            // NOT_NETWORK marks a DNS failure, which usually means there is no network. Every
            // other IO error is reported as UNKNOWN.
            resultFail(HttpConstant.NOT_NETWORK, "请检查手机网络设置");
            return;
        }
        resultFail(HttpConstant.UNKNOWN, e.getMessage());
    }

    /**
     * @param call     Call
     * @param response Response
     * @description 处理 网络请求成功 回调
     */
    @Override
    public void onResponse(final Call call, Response response) {
        try {
            String result = response.body().string();
            LogUtil.d("http result:" + result);
            if (TextUtils.isEmpty(result)) {
                resultFail(HttpConstant.REQUEST_RESPONSE_EXCEPTION, "无响应");
            } else {
                try {
                    HttpResponse httpResponse = JSON.parseObject(result, HttpResponse.class);
                    if (httpResponse.getStatus() == HttpConstant.CODE_SUCCESS) {
                        // When the type argument is String, data is passed through raw; otherwise
                        // it is parsed into a generic JSON object, not into T's class, so T must
                        // accept that object or the cast fails at the subclass.
                        if (getSuperclassTypeParameter().getName().equals(String.class.getName())) {
                            resultSuccess((T) httpResponse.getData());
                        } else {
                            final Object data = JSON.parseObject(httpResponse.getData());
                            resultSuccess((T) data);
                        }
                    } else {
                        resultFail(httpResponse.getStatus(), httpResponse.getMessage());
                    }
                } catch (JSONException e) {
                    // UNKNOWN is shared between network errors and parse errors, so subclasses
                    // cannot tell them apart by status alone.
                    resultFail(HttpConstant.UNKNOWN, "数据解析异常");
                    LogUtil.e("HttpRequestCallback->JSONException", e);
                } catch (Exception e) {
                    resultFail(HttpConstant.UNKNOWN, "数据解析异常");
                    LogUtil.e("HttpRequestCallback->Exception", e);
                }

            }
        } catch (Throwable e) {
            // Errors thrown by onSuccess or onFail, and errors reading the body, are rethrown
            // unchanged into the HTTP dispatcher thread.
            throw sneakyThrow(e);
        }
    }

    /**
     * @description 这是提供给子类继承的方法
     */
    public abstract void onSuccess(T response);

    /**
     * @param status 错误码
     * @param message 错误信息
     * @description 这是请求响应错误，这里进行UI线程切换 工作
     */
    public final void resultFail(final int status, final String message) {
        // get() is called twice; if the Activity is collected between the two calls, the second
        // get() returns null and throws.
        if (weakActivity != null && weakActivity.get() != null) {
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFail(status, message);
                }
            });
        } else {
            onFail(status, message);
        }
    }

    /**
     * @description 这是请求响应成功，这里进行UI线程切换 工作
     */
    public final void resultSuccess(final T t) {
        if (weakActivity != null && weakActivity.get() != null) {
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        } else {
            onSuccess(t);
        }
    }

    /**
     * @description 原样抛出异常（包括受检异常），不做包装
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Generic erasure lets a checked Throwable pass through without being declared; the return
        // type only lets callers write "throw".
        throw (E) thrown;
    }

}
