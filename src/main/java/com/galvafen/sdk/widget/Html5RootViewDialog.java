/*
 * Full-screen dialog that hosts a payment web page and turns the page's navigation requests into
 * payment outcomes. The nested builder inflates the layout, hands the back button and WebView to
 * the dialog, and installs a WebViewClient whose shouldOverrideUrlLoading passes each URL to
 * filterUrl. Callback URLs carry what and where query parameters that handlePageCallback maps to
 * spinner, back-button, confirmation or result actions, while wallet-app URLs go to another app.
 * Results reach the H5RootViewListener through notifyResult, which then tears the dialog down.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Html5RootViewDialog extends Dialog {

    /**
     * Spinner created lazily in show(); page callbacks show and hide it, and dismiss() closes it
     * if present.
     */
    private ProgressDialog loadingDialog;
    private static final String TAG = "HTML5RootViewDialog";
    private H5RootViewListener listener;
    private SafeWebView webView;
    private Activity activity;
    private ImageButton backButton;
    private AlertDialog.Builder cancelPayBuilder;
    /**
     * Sent as the Referer header on the next manually loaded URL, then replaced by that URL. Being
     * static, it is shared by every dialog instance and carries over between payments.
     */
    public static String referer = "";

    public Html5RootViewDialog(@NonNull Context context, @StyleRes int theme) {
        super(context,android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * Built once and reused; it cannot be cancelled by the back key or an outside touch, so only a
     * page callback or dismiss() hides it.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null){
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中请稍候...");
        }
    }

    /**
     * Acts only when the where value is the pay page; any other value, including the empty string
     * left when the parameter is missing, is just logged. An unknown or empty what value on the
     * pay page does nothing.
     */
    private void handlePageCallback(String statusStr, String moduleStr) {
        switch (moduleStr) {
            case PayConstants.WhereKeys.PAY_PAGE:
                switch (statusStr) {
                    case PayConstants.WhatKeys.LOADING_SHOW:
                        loadingDialog.show();
                        break;
                    case PayConstants.WhatKeys.LOADING_DISMISS:
                        loadingDialog.dismiss();
                        break;
                    // notifyResult reports and then dismisses this dialog, so success, failure and
                    // pending results all close the page.
                    case PayConstants.WhatKeys.PAY_SUCCESS:
                        notifyResult(PayConstants.WhatKeys.PAY_SUCCESS,"支付成功");
                        break;
                    case PayConstants.WhatKeys.PAY_FAIL:
                        notifyResult(PayConstants.WhatKeys.PAY_FAIL,"支付失败");
                        break;
                    case PayConstants.WhatKeys.PAY_WAIT:
                        notifyResult(PayConstants.WhatKeys.PAY_WAIT,"支付结果等待中");
                        break;
                    // Cancel and back requests from the page are not reported directly; the user
                    // must confirm first.
                    case PayConstants.WhatKeys.PAY_CANCEL:
                        showCancelPayDialog();
                        break;
                    case PayConstants.WhatKeys.KEY_BACK:
                        showCancelPayDialog();
                        break;
                    case PayConstants.WhatKeys.REFERER:
                        break;
                    case PayConstants.WhatKeys.ENABLE_BACK :
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case PayConstants.WhatKeys.DISABLE_BACK :
                        if (loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        backButton.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    private boolean filterUrl(String url) {
        LogUtil.d("filterURLByJS#" + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (PayConstants.SCHEME_GALVAFEN.equals(scheme)) {
            if (PayConstants.AUTHORITY_PAY.equals(uri.getAuthority())) {
                Set<String> names = uri.getQueryParameterNames();
                String statusStr = "";
                String moduleStr = "";
                for (String name : names) {
                    statusStr = name.equals("what") ? uri.getQueryParameter(name) : statusStr;
                    moduleStr = name.equals("where") ? uri.getQueryParameter(name) : moduleStr;
                }
                handlePageCallback(statusStr, moduleStr);
            }
            return true;
        } else if (PayConstants.SCHEME_WEIXIN.equals(scheme) || PayConstants.SCHEME_ALIPAYS.equals(scheme)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示取消支付信息
     *
     */
    private void showCancelPayDialog() {
        // The builder is made once and reused; each show() on it creates a new AlertDialog.
        if (cancelPayBuilder == null) {
            cancelPayBuilder = new AlertDialog.Builder(activity);
            cancelPayBuilder.setTitle("提示");
            cancelPayBuilder.setMessage("您的订单尚未支付，是否取消支付");
            cancelPayBuilder.setCancelable(false);
            // Confirming reports PAY_CANCEL to the listener and closes the payment dialog; the
            // other button only closes the prompt.
            cancelPayBuilder.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyResult(PayConstants.WhatKeys.PAY_CANCEL,"取消支付");
                    Html5RootViewDialog.this.dismiss();
                }
            });
            cancelPayBuilder.setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        cancelPayBuilder.show();
    }

    /**
     * Precondition: a listener must be set, or this throws before anything is reported or closed.
     * The second argument is the message text, delivered as the listener's moduleKey.
     */
    private void notifyResult(String whatKey,String moduleKey) {
        if (listener == null){
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        listener.onPayResult(whatKey,moduleKey);
        dismiss();
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setBackButton(ImageButton backButton) {
        this.backButton = backButton;
    }

    void setWebView(SafeWebView webView) {
        this.webView = webView;
    }

    /**
     * The WebView is detached from its parent and destroyed before closing. Any exception in that
     * teardown is printed and swallowed, and the finally block still closes the dialog.
     */
    @Override
    public void dismiss() {
        try{
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            if (webView != null){
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null){
                    parent.removeView(webView);
                }
                webView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG,"onBackPressed");
    }

    void setListener(H5RootViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!isShowing()){
            createLoadingDialog();
            super.show();
            // Returning true consumes back-key events before the dialog's own handling, so the
            // hardware back key does not close it; the on-screen back button and page requests
            // remain the ways out.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * Each builder owns one dialog: the constructor inflates and wires the views, setUrl stores
     * the page, and build() configures the WebView and starts loading it.
     */
    public static class Html5DialogBuilder {

        private Html5RootViewDialog dialog;
        private String url;
        private View contentView;
        private SafeWebView webView;
        private Activity activity;
        private AlertDialog.Builder errorDialogBuilder;
        private String failingUrl;
        private ImageButton backButton;

        public Html5DialogBuilder(Activity activity){
            this.activity = activity;
            this.dialog = new Html5RootViewDialog(this.activity,android.R.style.Theme_NoTitleBar_Fullscreen);
            this.dialog.setActivity(this.activity);
            // Layout and view ids are resolved by name at runtime through GalvaFenResourceUtil.
            contentView = LayoutInflater.from(this.activity).inflate(
                    GalvaFenResourceUtil.getLayout(this.activity,"xy_h5_root_view"), null, false);

            backButton = (ImageButton) contentView.findViewById(
                    GalvaFenResourceUtil.getId(this.activity,"xy_ic_nav_back"));

            webView = (SafeWebView) contentView.findViewById(
                    GalvaFenResourceUtil.getId(this.activity,"xy_h5_web_view"));
            this.dialog.setWebView(webView);
            this.dialog.setBackButton(backButton);
            this.dialog.setContentView(contentView);
        }

        /**
         * Called from build(), so url must already be set. The on-screen back button asks for
         * cancel confirmation rather than closing.
         */
        private void setupWebView() {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.showCancelPayDialog();
                }
            });

            //加载需要显示的网页
            webView.loadUrl(url);
            //设置Web视图
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.setup(activity, false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtil.d(failingUrl);
                    if (!failingUrl.contains("galvafen://pay")){
                        view.removeAllViews();
                        showErrorDialog(failingUrl);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        Log.d("onReceivedSslError","onReceivedSslError#" + view.getUrl());
                        super.onReceivedSslError(view, handler, error);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean refusePermit = true;
                    try {
                        // pay callbacks and app schemes are handled by the dialog itself
                        if (!dialog.filterUrl(url)) {
                            LogUtil.d("HTML5RootViewDialog isKitKat :" + isKitKatVersion());
                            if (isKitKatVersion()){
                                refusePermit = false;
                            }else{
                                LogUtil.d("HTML5RootViewDialog referer :" + referer);
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", referer);
                                referer = url;
                                view.loadUrl(url, extraHeaders);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        // 未安装对应的支付客户端
                        showErrorDialog(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return refusePermit;
                }
            });
        }

        /**
         * The URL is kept in a field because the refresh handler is created only on the first
         * call; reading the field makes it reload the latest failure, not the first.
         */
        private void showErrorDialog(final String errorUrl) {
            failingUrl = errorUrl;
            if (errorDialogBuilder == null){
                errorDialogBuilder = new AlertDialog.Builder(activity);
                errorDialogBuilder.setTitle("错误提示");
                errorDialogBuilder.setMessage("打开支付失败");
                errorDialogBuilder.setCancelable(false);
                // Cancelling reports PAY_CANCEL to the listener and closes the payment dialog.
                errorDialogBuilder.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Html5DialogBuilder.this.dialog.notifyResult(PayConstants.WhatKeys.PAY_CANCEL,"支付取消");
                        Html5DialogBuilder.this.dialog.dismiss();
                    }
                });
                errorDialogBuilder.setNegativeButton("刷新页面",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        webView.loadUrl(failingUrl);
                    }
                });
            }
            errorDialogBuilder.show();
        }

        /**
         * Exact match on the release string, so 4.4, 4.4.1 or any other version returns false.
         */
        private boolean isKitKatVersion() {
            return "4.4.2".equals(Build.VERSION.RELEASE) || "4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE);
        }

        public Html5DialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets up and loads the WebView on every call and returns the same dialog instance.
         */
        public Html5RootViewDialog build() {
            setupWebView();
            return this.dialog;
        }

        public void setListener(H5RootViewListener listener) {
            this.dialog.setListener(listener);
        }
    }

}
