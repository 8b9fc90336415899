/*
 * Shows a full-screen popup that holds a payment web page and turns the page's custom-scheme
 * navigations into native actions. The one shared instance is set up in order: setActivity,
 * setListener and setUrl, then prepare measures the screen, builds the view and loads the URL, and
 * show displays it. Every navigation goes through handleUrl. Pay callbacks are routed by their
 * what and where query values to the loading dialog, the back button, the cancel dialog or the
 * listener, and payment-app schemes are opened with an ACTION_VIEW intent. The keepShowing flag
 * gates dismiss, so the popup closes only through paths that clear it first.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.util.Set;

public class FloatingWidgetManager extends PopupWindow {

    private final static String TAG = "HTML5RootView";

    private int screenWidth;
    private int screenHeight;
    private ImageButton backButton;
    private SafeWebView webView;
    private ProgressDialog loadingDialog;
    /**
     * The dialog builders are cached and reused, each show creating a new dialog from the same
     * builder; setActivity drops them when the activity changes.
     */
    private AlertDialog.Builder payCancelDialog;

    private String url;
    private Activity activity;
    private H5RootViewListener listener;
    private AlertDialog.Builder errorDialog;
    /**
     * Holds the last URL given to showErrorDialog for the refresh button, because that cached
     * button listener is built only once and would otherwise keep reloading the first URL.
     */
    private String failingUrl;

    /**
     * Created eagerly when the class loads; every setter returns this same object, so calls chain.
     */
    private static FloatingWidgetManager instance = new FloatingWidgetManager();
    /**
     * While true, dismiss() does nothing, which keeps the popup up against any dismiss call that
     * doesn't go through close, notifyListener or the dialog buttons.
     */
    private boolean keepShowing = true;

    private View rootView;

    public static FloatingWidgetManager getInstance() {
        return instance;
    }

    private FloatingWidgetManager() { }

    /**
     * Acts only when where equals the pay-page key; an unmatched what on that page is ignored
     * silently, and any other where is only logged. Both the cancel code and the back-key code
     * open the confirmation dialog instead of ending the payment at once.
     */
    private void dispatchCallback(String what, String where) {

        switch (where) {
            case PayConstants.WhereKeys.PAY_PAGE:  //来自支付页面的回调

                switch (what) {
                    case PayConstants.WhatKeys.LOADING_SHOW:  //显示.
                        loadingDialog.show();
                        break;
                    case PayConstants.WhatKeys.LOADING_DISMISS:  //取消加载对话框
                        loadingDialog.dismiss();
                        break;
                    case PayConstants.WhatKeys.PAY_FAIL:  //支付失败
                        notifyListener(PayConstants.WhatKeys.PAY_FAIL, "支付失败");
                        break;
                    case PayConstants.WhatKeys.PAY_SUCCESS: //支付成功
                        notifyListener(PayConstants.WhatKeys.PAY_SUCCESS, "支付成功");
                        break;
                    case PayConstants.WhatKeys.PAY_CANCEL:  //取消支付
                        showPayCancelDialog();
                        break;
                    case PayConstants.WhatKeys.PAY_WAIT:  //支付结果等待中
                        notifyListener(PayConstants.WhatKeys.PAY_WAIT, "支付结果等待中");
                        break;
                    case PayConstants.WhatKeys.DISABLE_BACK:  //设置虚拟后退键不可用
                        // Hides the native back button instead of disabling it, so its click
                        // handler can't reach the cancel dialog.
                        backButton.setVisibility(View.GONE);
                        break;
                    case PayConstants.WhatKeys.ENABLE_BACK:  //设置虚拟后退键可用
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case PayConstants.WhatKeys.KEY_BACK: //显示取消支付对话框
                        showPayCancelDialog();
                        break;
                }

                break;

            default: //Unknown Where!
                Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    /**
     * Reports the result, then clears keepShowing before dismiss so the popup really closes; a
     * missing listener throws before anything is dismissed.
     */
    private void notifyListener(String what, String message) {
        if (listener == null) {
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }

        listener.onPayResult(what, message);
        //通知监听器
        keepShowing = false;
        dismiss();
    }

    /**
     * Returns true for the custom pay scheme and the two payment-app schemes, which the caller
     * then doesn't load in the page; any other URL returns false and is loaded normally. A
     * pay-scheme URL with a different authority is still consumed, with no action.
     */
    private boolean handleUrl(String url)  {

        LogUtil.d("filterURLByJS#" + url);

        Uri uri = Uri.parse(url);
        String schema = uri.getScheme();
        boolean ifHandled = false; //由程序来处理
        //是否拦截处理JS发出的请求
        if (PayConstants.SCHEME_GALVAFEN.equals(schema)) {
            ifHandled = true;
        /*galvafen://pay?what=WHAT_PAY_SUCCESS&where=WHERE_PAY*/
            //支付结果
            String authority = uri.getAuthority();
            if (PayConstants.AUTHORITY_PAY.equals(authority)) {
                Set<String> queryKeys = uri.getQueryParameterNames();
                String what = "";
                String where = "";
                // Walks the names actually present, so for a query holding only what=X, what
                // becomes X and where keeps its empty default.
                for(String qKey : queryKeys){
                    if(qKey.equals("what")){
                        what = uri.getQueryParameter(qKey);
                    }

                    if(qKey.equals("where")){
                        where = uri.getQueryParameter(qKey);
                    }
                }
                dispatchCallback(what, where);
            }

        } else if (PayConstants.SCHEME_WEIXIN.equals(schema) || PayConstants.SCHEME_ALIPAYS.equals(schema)) {
                /*******************打开第三方客户端*****************************/
            ifHandled = true;
            // A missing app shows up as ActivityNotFoundException and leads to the error dialog,
            // which offers to cancel or to reload this URL.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 未安装对应的支付客户端
                showErrorDialog(url);
            }
                /*******************打开第三方客户端*****************************/
        }
        return ifHandled;
    }

    /**
     * The builder and its listeners are made once; later calls only update failingUrl and show
     * again.
     */
    private void showErrorDialog(final String errorUrl) {
        failingUrl = errorUrl;
        if(errorDialog == null){
            errorDialog = new AlertDialog.Builder(activity);
            errorDialog.setTitle("错误提示");
            errorDialog.setMessage("打开支付失败");
            errorDialog.setCancelable(false);
            errorDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyListener(PayConstants.WhatKeys.PAY_CANCEL, "支付取消");
                    keepShowing = false;
                    dismiss();
                }
            });

            errorDialog.setNegativeButton("刷新页面", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    webView.loadUrl(failingUrl);
                }
            });
        }
        errorDialog.show();
    }


    private void initView(){

        // Layout and ids are looked up by name through GalvaFenResourceUtil; the web view element
        // must be a SafeWebView for the cast to succeed.
        rootView = LayoutInflater.from(activity).inflate(GalvaFenResourceUtil.getLayout(activity, "xy_h5_root_view"), null, false);
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtil.getId(activity, "xy_ic_nav_back"));
        webView = (SafeWebView)rootView.findViewById(GalvaFenResourceUtil.getId(activity, "xy_h5_web_view"));
        setupWebView();
    }

    /**
     * Must run after measureScreen, because the size comes from the measured screen; it also
     * rebuilds the view and sets keepShowing back to true for a new session.
     */
    private void setupPopup() {
        setWidth(screenWidth);
        setHeight(screenHeight);
        initView();
        setContentView(rootView);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(false);
        setFocusable(true);
        keepShowing = true;
    }

    private void measureScreen(){
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    /**
     * Built once per activity; setActivity clears it so it is rebuilt against a new activity.
     */
    private void initLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中请稍候...");
        }
    }

    private void showPayCancelDialog(){
        if(payCancelDialog == null){
            payCancelDialog = new AlertDialog.Builder(activity);
            payCancelDialog.setTitle("提示");
            payCancelDialog.setMessage("您的订单尚未支付，是否取消支付");
            payCancelDialog.setCancelable(false);
            payCancelDialog.setPositiveButton("取消支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyListener(PayConstants.WhatKeys.PAY_CANCEL, "");
                    keepShowing = false;
                    dismiss();
                }
            });

            payCancelDialog.setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        payCancelDialog.show();
    }

    /**
     * Each prepare wires a freshly inflated web view. The back button asks for confirmation, and
     * every navigation is decided by handleUrl; the web view client returns true, so unhandled
     * URLs load only through the explicit loadUrl.
     */
    private void setupWebView() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayCancelDialog();
            }
        });

        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        //开启js
        webSettings.setJavaScriptEnabled(true);
        //支持多窗口  like window.open that will trigger onCreateWindow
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d(failingUrl);
                // Load failures on pay-callback URLs are skipped; any other failure clears the
                // page's child views and offers to cancel or reload the failed URL.
                if(!failingUrl.contains("galvafen://pay")){
                    view.removeAllViews();
                    showErrorDialog(failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    boolean ifHandledByCP = handleUrl(url);

                             /*没有被处理 就交给webview自己处理*/
                    if (!ifHandledByCP) {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * The activity also anchors the popup in show, through its decor view.
     */
    FloatingWidgetManager setActivity(Activity activity) {
        // The cached dialogs belong to the activity they were made with.
        if (this.activity != activity) {
            loadingDialog = null;
            payCancelDialog = null;
            errorDialog = null;
        }
        this.activity = activity;
        return instance;
    }

    FloatingWidgetManager setListener(H5RootViewListener listener) {
        this.listener = listener;
        return instance;
    }

    FloatingWidgetManager setUrl(String url) {
        this.url = url;
        return instance;
    }

    /**
     * Must follow setActivity and setUrl, since it measures through the activity and loads url
     * into a new web view; calling it again replaces the view and the web view.
     */
    FloatingWidgetManager prepare() {
        //计算屏幕的宽高
        measureScreen();
        //PopView的基本设置
        setupPopup();
        //初始化加载框
        initLoadingDialog();
        return instance;
    }

    /**
     * Throws if prepare hasn't run, because webView is created there; a call while the popup is
     * already showing is ignored.
     */
    void show(){

        if(webView == null){
            throw new NullPointerException("the fucking webview object is null , what happen!");
        }

        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, screenWidth, screenHeight);
        }
    }

    //关闭支付PopView
    public void close(){
        // Acts only while the popup is showing, and clears keepShowing so the overriding dismiss
        // really closes it and tears down the web view.
        if (isShowing()) {
            keepShowing = false;
            dismiss();
        }
    }

    /**
     * With keepShowing true the call is swallowed and the popup stays up. Otherwise it closes the
     * popup, hides any loading dialog and destroys the web view, so prepare must run again before
     * the next show.
     */
    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss#bPressBackCode-->" + keepShowing);
        if (!keepShowing) {
            super.dismiss();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
