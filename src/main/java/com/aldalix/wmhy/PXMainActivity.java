/*
 * Runs the launch flow: a JavaScript-enabled WebView shows the login page first and is later
 * replaced by the game engine view. After SDK init, OnSDKInitSuccess loads the boot page, and the
 * page talks to native code through onLoginJsCall and gets replies through callLoginJs. Message
 * 1011 supplies the pack version and triggers RequstURL, which fetches start parameters on a
 * worker thread into PXGameMain.Ins.clientParams and, on success, calls Init on the UI thread.
 * initEngine then either schedules a restart or builds the engine from the urlindex value and
 * destroys the WebView. Lifecycle callbacks are tagged and forwarded to the PXGameMain created in
 * onCreate.
 */
package com.aldalix.wmhy;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.control.PXLoginStep;
import com.aldalix.platform.LoginStepUtil;
import com.aldalix.utils.CommonUtils;
import com.aldalix.utils.PXHttpUtil;
import com.aldalix.utils.StateUtil;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.utils.Base64;

import demo.MainActivity;
import demo.RuntimeProxy;

import eldetia.customs.SVDraw;
import eldetia.game.Market.GameEngine;
import eldetia.game.conch.LayaConch5;

public class PXMainActivity extends MainActivity {

    /**
     * Assigned in the constructor and used from worker and JavaScript bridge threads to reach the
     * activity, its package info and its UI thread.
     */
    static public PXMainActivity Ins = null;
    public static String agentVoJsonStr;
    public static int loginType = 0;
    public static String KEY_SAVEPACKVERSION = "KEY_SAVEPACKVERSION";

    private WebView webViewLogin;
    private PXGameMain mPXMain;
    /**
     * Thread count passed to game_plugin_init when the engine is built.
     */
    private int downloadThreadNum = 3;
    /**
     * Starts as "0", is replaced by selectpackver from a 1011 message, and is sent as
     * clientversion by RequstURL while the login WebView exists.
     */
    public static String packVer = "0";
    /**
     * Decoded vfparams object from the last 1011 message; null until one arrives.
     */
    public static JSONObject loginPreParams = null;

    public PXMainActivity() {
        Ins = this;
    }

    /**
     * Replaces the inherited loading panel with nothing, so no panel is shown from here.
     */
    @Override
    public void showLoadingPanel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tagged before super.onCreate so the step is recorded before base setup runs.
        CommonUtils.GalvaFenTag(GameConst.ACTIVITY_CREATE,"游戏Activity onCreate");
        super.onCreate(savedInstanceState);

        // The login page runs in this WebView until the engine replaces it; the page calls
        // window.android.onLoginJsCall and receives nativeOnReviveMessage.
        webViewLogin = new WebView(this);
        webViewLogin.getSettings().setJavaScriptEnabled(true);
        webViewLogin.addJavascriptInterface(this, "android");
        webViewLogin.setWebChromeClient(webChromeClient);
        setContentView(webViewLogin);

        // Built after the WebView is set as content; its constructor sets PXGameMain.Ins, which
        // RequstURL and initEngine dereference, and keeps the screen on for this window.
        mPXMain = new PXGameMain(this);

        PXLoginStep.Ins.LoginStep(10);

        CommonUtils.GalvaFenTag(GameConst.ACTIVITY_COMPLETE,"游戏Activity页面启动完成");
    }

    /**
     * A reset removes the stored version; otherwise null is stored as an empty string. apply
     * writes asynchronously, and the result is true in both cases.
     */
    public boolean setPackVer(String version,boolean reset) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if(reset) {
            editor.remove(KEY_SAVEPACKVERSION);
            editor.apply();
        }
        else {
            if(version ==null)
                version = "";
            editor.putString(KEY_SAVEPACKVERSION, version);
            editor.apply();
        }
        return true;
    }
    /**
     * Returns false once initEngine has destroyed the WebView; otherwise posts the load to the UI
     * thread, since a WebView must be driven from there, and returns true before the script has
     * run.
     */
    public boolean callLoginJs(final JSONObject obj)
    {
        if(webViewLogin != null) {
            PXMainActivity.Ins.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON text is placed inside a single-quoted JavaScript string and handed
                    // to the page's nativeOnReviveMessage.
                    webViewLogin.loadUrl("javascript:nativeOnReviveMessage('" + obj.toJSONString() + "')");
                }
            });

            return true;
        }
        else
            return false;
    }

    /**
     * Called by the page as window.android.onLoginJsCall on a bridge thread, not the UI thread.
     * getIntValue yields 0 for an absent msgid, so such messages, like any other unknown msgid, do
     * nothing.
     */
    @JavascriptInterface
    public void onLoginJsCall(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        //获取json对象中的值
        int msgidNum = jsonObject.getIntValue("msgid");
        int codeNum = jsonObject.getIntValue("code");
        if(msgidNum == 1001) //初始化SDK页面请求
        {
            // The reply to 1001 echoes msgid with code 0 and adds the SDK flag, OS, package
            // version and device details.
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("msgid", msgidNum);
            tmpObj.put("code", 0);

            tmpObj.put("currflag", String.valueOf(GalvaFenGameSDK.getInstance().getCurrFlag()));
            tmpObj.put("os", "android");
            tmpObj.put("ptype", "0");

            // If the package lookup fails, the reply still goes out, just without versionname and
            // versioncode.
            try {
                PackageManager manager = PXMainActivity.Ins.getPackageManager();
                PackageInfo info = manager.getPackageInfo(PXMainActivity.Ins.getPackageName(), 0);
                tmpObj.put("versionname", info.versionName);
                tmpObj.put("versioncode", String.valueOf(info.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // One try covers all identifiers, so an exception from, say, getIMEI also leaves out
            // the MAC, Android ID, brand and model.
            try {
                tmpObj.put("iemi_original", StateUtil.getIMEI());
                tmpObj.put("mac_original", StateUtil.getMac());
                tmpObj.put("android_original", Settings.System.getString(PXMainActivity.Ins.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                tmpObj.put("device_brand", android.os.Build.BRAND);//手机品牌
                tmpObj.put("device_type", android.os.Build.MODEL);//手机型号
            } catch (Exception e) {
                e.printStackTrace();
            }
            callLoginJs(tmpObj);
        }
        else if(msgidNum == 1002)//登录SDK页面请求
        {
            // Messages 1002 and 1003 only start SDK actions; no reply is sent from here.
            GalvaFenGameSDK.getInstance().login();
        }
        else if(msgidNum == 1003)//请求可用区服
        {
            GalvaFenGameSDK.getInstance().requestAvailableServer();
        }
        else if(msgidNum == 1011)//登录页面请求入口服务地址
        {
            // vfparams is Base64 text of a JSON object; packVer must be taken from it before
            // RequstURL runs, because the request reads packVer.
            String vfparams = jsonObject.getString("vfparams"); // 获取data中的vfparams的值
            byte[] decoded = Base64.decode(vfparams);
            loginPreParams = JSON.parseObject(new String(decoded));
            packVer = loginPreParams.getString("selectpackver");
            RequstURL();
        }
    }

    /**
     * Reached only from RequstURL's success branch, on the UI thread, after clientParams has been
     * parsed without a negative code.
     */
    private void Init() {
        checkApkUpdate(Ins);
    }

    /**
     * Without network, calls settingNetwork with 2, the request code that onActivityResult answers
     * by calling this method again. With network, a worker thread does the blocking HTTP GET and
     * posts the outcome to the UI thread.
     */
    private void RequstURL() {
        boolean isNetOn = isOpenNetwork(this);

        if (isNetOn) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String packname = null;
                    String app_version = null;
                    String app_build = null;
                    try {
                        PackageManager manager = PXMainActivity.Ins.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(PXMainActivity.Ins.getPackageName(), 0);
                        packname = PXMainActivity.Ins.getPackageName();
                        app_version = info.versionName;
                        app_build = String.valueOf(info.versionCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String myPackVer = PXMainActivity.packVer;
                    // After initEngine has destroyed the login WebView, clientversion is sent as
                    // "6" instead of packVer.
                    if(webViewLogin == null) {
                        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        if (sharedPref.contains(KEY_SAVEPACKVERSION)) {
                            sharedPref.getString(KEY_SAVEPACKVERSION, "");
                        }
                        myPackVer = "6";
                    }
                    // Package fields are appended unencoded and only when the lookup succeeded;
                    // SDK fields are URL-encoded, with null sent as an empty value.
                    String httpstr = "https://login.gameportal.example/client_php/px_start.php?os=android&clientversion="+myPackVer;
                    if(packname != null) {
                        httpstr += "&appident=" + packname;
                    }
                    if(app_version != null) {
                        httpstr += "&appversion=" + app_version;
                    }
                    if(app_build != null) {
                        httpstr += "&appbuild=" + app_build;
                    }

                    //SDK参数
                    if(GalvaFenGameSDK.getInstance() != null) {
                        httpstr += "&appchannel=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getCurrChannel());
                        httpstr += "&appmasterid=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getMasterID());
                        httpstr += "&appid=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getAppId());
                        httpstr += "&appcurrflag=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getCurrFlag());
                        httpstr += "&appuserid=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getSdkUserId());
                        httpstr += "&appuserext=" + getURLEncoderString(GalvaFenGameSDK.getInstance().getSdkUserExt());
                    }

                    String response = PXHttpUtil.HttpGet(httpstr);
                    boolean hasError = false;
                    try {
                        // A null, non-JSON or non-object response makes this step throw, and the
                        // catch leaves clientParams null.
                        PXGameMain.Ins.clientParams = (JSONObject)JSONObject.parse(response);

                        String tmpCode = PXGameMain.Ins.clientParams.getString("code");
                        // A code such as "-1" marks an error response; clientParams keeps the
                        // parsed object in that case, but Init is not called.
                        if(tmpCode != null && tmpCode.startsWith("-"))
                            hasError = true;
                    }
                    catch (Exception e) {
                        PXGameMain.Ins.clientParams = null;
                    }
                    // There are three outcomes: a negative code gives one dialog, an unparsable
                    // response gives another, and anything else runs Init.
                    if(hasError) {
                        PXMainActivity.Ins.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PXMainActivity.this);
                                builder.setTitle("确认");
                                builder.setMessage("启动参数获取错误，请检查网络重新启动");
                                builder.setPositiveButton("是", null);
                                builder.show();
                            }
                        });
                    }
                    else {
                        if(PXGameMain.Ins.clientParams == null) {
                            PXMainActivity.Ins.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PXMainActivity.this);
                                    builder.setTitle("确认");
                                    builder.setMessage("启动参数获取失败，请检查网络重新启动");
                                    builder.setPositiveButton("是", null);
                                    builder.show();
                                }
                            });
                        }
                        else {
                            PXMainActivity.Ins.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PXMainActivity.Ins.Init();
                                }
                            });
                        }
                    }
                }
            };
            thread.start();
        } else {
            settingNetwork(this, 2);
        }
    }

    /**
     * While the login WebView exists, loads the boot page on the UI thread and leaves the start
     * request to the page's later 1011 message; without the WebView, requests start parameters
     * straight away.
     */
    public void OnSDKInitSuccess() {
        LoginStepUtil.LogStep("100","GalvaFenSDK初始化成功");

        if(webViewLogin != null) {
            PXMainActivity.Ins.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String packname = null;
                    String app_version = null;
                    String app_build = null;
                    String URL = "https://login.gameportal.example/boot_php/index.php?os=android";

                    try {
                        PackageManager manager = PXMainActivity.Ins.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(PXMainActivity.Ins.getPackageName(), 0);
                        packname = PXMainActivity.Ins.getPackageName();
                        app_version = info.versionName;
                        app_build = String.valueOf(info.versionCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each version field is appended only if the package lookup above succeeded.
                    if(packname != null) {
                        URL += "&appident=" + packname;
                    }
                    if(app_version != null) {
                        URL += "&appversion=" + app_version;
                    }
                    if(app_build != null) {
                        URL += "&appbuild=" + app_build;
                    }

                    webViewLogin.loadUrl(URL);
                }
            });
        }
        else {
            RequstURL();
        }
    }

    /**
     * With no clientParams, only a dialog is shown. If the key packversionerror is present,
     * whatever its value, the app restarts after 1000 ms; otherwise urlindex becomes the engine's
     * gameUrl.
     */
    @Override
    public void initEngine() {
        if(PXGameMain.Ins.clientParams != null) {
            if(PXGameMain.Ins.clientParams.containsKey("packversionerror")) {
                restartAPP(1000);
            }
            else {
                String engineUrl = (String)PXGameMain.Ins.clientParams.get("urlindex");
                mProxy = new RuntimeProxy(this);
                mPlugin = new GameEngine(this);
                mPlugin.game_plugin_set_runtime_proxy(mProxy);
                mPlugin.game_plugin_set_option("localize", "false");
                mPlugin.game_plugin_set_option("gameUrl", engineUrl);
                mPlugin.game_plugin_init(downloadThreadNum);
                // The engine view becomes the content before the WebView is destroyed, so the
                // destroyed view is no longer on screen.
                this.setContentView(mPlugin.game_plugin_get_view());
                // The loading mask stays over the engine until the script sends 100203.
                new SVDraw((LayaConch5) mPlugin.mLayaGameEngine).drawStart();
                this.isLoad = true;

                // Clearing the field makes callLoginJs return false and sends later
                // OnSDKInitSuccess and RequstURL calls down their no-WebView branches.
                if(webViewLogin != null) {
                    webViewLogin.destroy();
                    webViewLogin = null;
                }

                LoginStepUtil.LogStep("101","引擎初始化完成");
                CommonUtils.GalvaFenTag(GameConst.INIT_COMPLETE,"游戏初始化-完成");
            }
        }
        else {
            PXMainActivity.Ins.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PXMainActivity.this);
                    builder.setTitle("确认");
                    builder.setMessage("启动地址没有获取到，请检查网络重新启动");
                    builder.setPositiveButton("是", null);
                    builder.show();
                }
            });
        }
    }

    public String getURLEncoderString(int v) {
        return getURLEncoderString(String.valueOf(v));
    }

    /**
     * null gives an empty string; otherwise the result is the UTF-8 form encoding, for example "a
     * b&c" becomes "a+b%26c".
     */
    public String getURLEncoderString(String str) {
        String result = "";
        try {
            if(str == null)
                result = "";
            else
                result = java.net.URLEncoder.encode(str, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return result;
        }
        return result;
    }

    /**
     * With an engine, asks it to exit; before the engine exists, finishes the activity and ends
     * the process with System.exit(0).
     */
    public void ExitGame() {
        if (mPlugin != null) {
            ((LayaConch5) mPlugin.mLayaGameEngine).game_plugin_exitGame();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPXMain.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(final boolean focus) {
        super.onWindowFocusChanged(focus);
        // Re-applied on every focus gain, because the system can show the bars again after focus
        // is lost, for example behind a dialog.
        if (focus && getWindow() != null && getWindow().getDecorView() != null) {
            final int flags = 0
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onResume() {
        // Tagged before super.onResume, as in onPause and onDestroy, so the tag precedes the
        // forwarded callbacks.
        CommonUtils.GalvaFenTag(GameConst.ACTIVITY_RESUME,"游戏Activity onResume");
        super.onResume();
        mPXMain.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPXMain.onStart();
    }


    @Override
    protected void onPause() {
        CommonUtils.GalvaFenTag(GameConst.ACTIVITY_PAUSE,"游戏Activity onPause");
        super.onPause();
        mPXMain.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPXMain.onStop();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        mPXMain.onRestart();
    }

    @Override
    protected void onDestroy() {
        CommonUtils.GalvaFenTag(GameConst.ACTIVITY_DESTROY,"游戏Activity onDestroy");
        super.onDestroy();
        mPXMain.onDestroy();
    }


    /**
     * Schedules the launch intent through AlarmManager at now plus delayed milliseconds, then
     * kills this process; with 1000, the app comes back about one second later. FLAG_ONE_SHOT lets
     * the pending intent fire only once.
     */
    public void restartAPP(long delayed) {
        //获取启动Intent
        Intent intent = this.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        //获取AlarmManager系统服务
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //设置定时任务
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayed, restartIntent);
        //结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one RequstURL passes to settingNetwork, so returning from
        // there retries the start request.
        if (requestCode == 2) {
            RequstURL();
        }

        // Every result, including code 2, is also forwarded to the SDK through PXGameMain.
        mPXMain.onActivityResult(requestCode, resultCode, data);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // Shows page alerts as a native dialog the user cannot cancel, but confirms the result at
        // once, so the page's alert() returns without waiting for a tap.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            final AlertDialog d = b.create();
            d.show();
            result.confirm();
            return true;
        }
    };
}
