/*
 * Acts as the singleton facade a game calls into. It holds the shared SDK parameters, the game's
 * Activity and Application, the single result callback given to init, and per-interface listener
 * lists. The expected order is: initAllConfigs loads the parameters during application attach,
 * setApplication follows in onCreate, then init stores the callback and runs initSDKSelf.
 * initSDKSelf merges the local config file and the game config into those parameters and starts
 * reporting and settings, and plugin components are initialised once settings complete. User and
 * payment actions go to UserManager and PayManager, Activity lifecycle calls fan out to registered
 * IActivityCallback listeners, and results return through onResult and onServerResult.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.weltazo.GameDataReporter;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.CallbackProxy;
import com.galvafen.sdk.common.IBaseListener;
import com.galvafen.sdk.common.GalvaFenConstant;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.PayManager;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.plugins.PluginFactory;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.FileUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.SDKTools;
import com.galvafen.sdk.utils.ServerUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.widget.SDKSettingMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GalvaFenGameSDK {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static GalvaFenGameSDK instance = null;

    public static final int TYPE_USER = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_VERSION = 3;
    public static final int TYPE_EXTEND = 4;

    /**
     * Set only by init. onResult, onServerResult and requestAvailableServer call it, so they need
     * init to have run first.
     */
    private IGalvaFenSDKCallBack xySDKListener;

    private Activity mActivity;
    private Application mApplication;

    private GalvaFenGameConfig mGameConfig;
    /**
     * Static and set by initAllConfigs. Most getters return "", false or null while it is null,
     * but getCurrChannel, getCurrFlag and setUserInfo throw instead.
     */
    private static GalvaFenSDKParams sdkParams;
    /**
     * Bound to the main Looper, so runnables posted from any thread run on the main thread.
     */
    private final Handler mainThreadHandler;

    /**
     * Keyed by listener interface class. Each value is an ArrayList created on first use by
     * getOrCreateListeners.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners;

    private GalvaFenGameSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new HashMap<Class<? extends IBaseListener>, Collection<? extends IBaseListener>>();
    }

    public static GalvaFenGameSDK getInstance() {
        if (instance == null) {
            instance = new GalvaFenGameSDK();
            LogUtil.i("new GalvaFenGameSDK.....");
        }
        return instance;
    }

    /**
     * Returns a read-only view over the live list, not a snapshot.
     */
    private <T extends IBaseListener> Collection<T> getListeners(Class<T> listener) {
        return Collections.unmodifiableCollection(getOrCreateListeners(listener));
    }

    /**
     * SDK 初始化
     *
     * @param activity
     * @param config
     */
    private void initSDKSelf(final Activity activity, GalvaFenGameConfig config) {

        // A null config returns before any state changes, so no local config is merged and no
        // plugins start.
        if (config == null) {
            LogUtil.e("GalvaFenGameConfig is null....");
            return;
        }
        mActivity = activity;
        mGameConfig = config;
        // 加载本地配置文件
        loadLocalConfig();

        // Called after loadLocalConfig. Because put keeps existing keys, a key such as the app id
        // found in config.cr wins over the value from the game config. sdkParams must already be
        // set by initAllConfigs.
        sdkParams.addParams(mGameConfig);

        LogUtil.i("initSDKSelf config#" + mGameConfig.toString());
        LogUtil.d("initSDKSelf mActivity#" + activity.toString());

        GameDataReporter.getInstance().init(mActivity);

        // Plugin components are initialised only once the settings callback reports completion,
        // not when this method returns.
        SDKSettingMgr.getInstance().initSDKSetting(activity, new SDKSettingMgr.InitCallback() {
            @Override
            public void onComplete() {
                PluginFactory.getInstance().initComponents();
            }
        });
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    public <T extends IBaseListener> void addListener(Class<T> clazz, T listener) {
        getOrCreateListeners(clazz).add(listener);
    }

    public void addSDKListener(IGalvaFenSDKListener listener) {
        addListener(IGalvaFenSDKListener.class, listener);
    }

    public void addTokenListener(IGalvaFenTokenListener listener) {
        addListener(IGalvaFenTokenListener.class, listener);
    }

    public void addUserListener(IGalvaFenUserListener listener) {
        addListener(IGalvaFenUserListener.class, listener);
    }

    @Deprecated
    public void checkUpdate() {
    }

    /**
     * 退出游戏接口
     */
    public void exit() {
        LogUtil.i("exit");
        UserManager.getInstance().exit();
    }

    /**
     * 获取接入的AppID
     *
     * @return 接入的AppID
     */
    public String getAppId() {
        return (sdkParams == null) ? "" : sdkParams.getString(GalvaFenConstant.KEY_APPID);
    }

    /**
     * 获取接入的AppKey
     *
     * @return 接入的AppKey
     */
    public String getAppKey() {
        return (sdkParams == null) ? "" : sdkParams.getString(GalvaFenConstant.KEY_APPKEY);
    }

    /**
     * 获取Application
     *
     * @return
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取初始化时传入的Activity
     *
     * @return
     */
    public Activity getContext() {
        return mActivity;
    }

    /**
     * 获取当前渠道号
     *
     * @return
     */
    public int getCurrChannel() {
        // The default is 1000. A positive logical channel from SDKTools wins; otherwise the prefix
        // of "galvafen_channel" before "_" is used, so "123_4" gives 123.
        int channelCode = 1000;
        String logicChannel = SDKTools.getLogicChannel(mApplication);
        if (!TextUtils.isEmpty(logicChannel)) {
            int tmpChannel = DataFormatUtil.formatInt(logicChannel);
            if (tmpChannel > 0) {
                return tmpChannel;
            }
        }

        // A positive logical channel returns before this check, so a null sdkParams throws only
        // when no such channel exists.
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        // 主接入渠道号
        String channel = "galvafen_channel";
        if (!sdkParams.contains(channel)) {
            return channelCode;
        }
        // The part before "_" must be numeric: "abc_1" makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(sdkParams.getString(channel).split("_")[0]);
    }

    /**
     * Flag is the part after "_" in "galvafen_channel", so "123_4" gives 4; the default is 1 when
     * there is no "_".
     */
    public int getCurrFlag() {

        int ret = 1;

        // A positive logical flag from SDKTools takes precedence over the channel string.
        String lFlag = SDKTools.getLogicFlag(mApplication);
        if (!TextUtils.isEmpty(lFlag)) {
            int flag = DataFormatUtil.formatInt(lFlag);
            if (flag > 0) {
                return flag;
            }
        }

        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }

        // 主接入渠道号
        String channel = "galvafen_channel";
        if (!sdkParams.contains(channel)) {
            return ret;
        }

        String[] arr = sdkParams.getString(channel).split("_");
        // A channel such as "123" has no flag part, so the default of 1 is returned.
        if (arr.length < 2) {
            return ret;
        }

        return Integer.valueOf(arr[1]);
    }

    private static final String MASTER_ID_GALVAFEN = "25";

    public String getMasterID() {
        // Goes through getSdkParams without a null check, so initAllConfigs must have run.
        String mas = getInstance().getSdkParams().getString("MASTER_ID");

        if (StringUtil.isEmpty(mas)) {
            mas = MASTER_ID_GALVAFEN;
        } else {
            // "0", even with surrounding spaces, is rejected; an empty or missing value falls back
            // to the default above.
            if (mas.trim().equals("0")){
                throw new RuntimeException("MASTER cannot be 0");
            }
        }

        return mas;
    }

    /**
     * 获取用户OpenId
     *
     * @return 获取用户OpenId
     */
    public String getOpenId() {
        // Returns null until setUserInfo has stored a user model under KEY_SDK_USER_INFO.
        return (sdkParams == null || !sdkParams.contains(GalvaFenConstant.KEY_SDK_USER_INFO)) ?
                null :
                ((GalvaFenUserModel) sdkParams.getObject(GalvaFenConstant.KEY_SDK_USER_INFO)).getOpenid();
    }

    /**
     * Synchronized so two threads cannot create separate lists for the same class. It returns the
     * live, modifiable list, unlike getListeners.
     */
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(Class<T> listenerClass) {
        Collection<T> ls = (Collection<T>) listeners.get(listenerClass);
        if (ls == null) {
            ls = new ArrayList<T>();
            listeners.put(listenerClass, ls);
        }
        return ls;
    }

    /**
     * 获取接入的SecretKey
     *
     * @return 接入的SecretKey
     */
    public String getSecretKey() {
        return (sdkParams == null) ? "" : sdkParams.getString(GalvaFenConstant.KEY_APPSECRET);
    }

    /**
     * @return GalvaFenSDKParams SDK的config
     */

    public GalvaFenSDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * 获取用户ExtraData
     *
     * @return 获取用户ExtraData
     */
    public String getSdkUserExt() {
        return (sdkParams == null || !sdkParams.contains(GalvaFenConstant.KEY_SDK_USER_INFO)) ?
                null :
                ((GalvaFenUserModel) sdkParams.getObject(GalvaFenConstant.KEY_SDK_USER_INFO)).getUserExt();
    }

    /**
     * 获取用户SDKId
     *
     * @return 用户SDKId
     */
    public String getSdkUserId() {
        return (sdkParams == null || !sdkParams.contains(GalvaFenConstant.KEY_SDK_USER_INFO)) ?
                null :
                ((GalvaFenUserModel) sdkParams.getObject(GalvaFenConstant.KEY_SDK_USER_INFO)).getSdkUserID();
    }

    /**
     * 帐号中心功能, 判断是否支持
     *
     * @return 是否支持帐号中心
     */
    public boolean hasAccountCenter() {
        LogUtil.i("hasAccountCenter");
        return UserManager.getInstance().isSupportAccountCenter();
    }

    /**
     * 登出功能, 判断是否支持
     *
     * @return 是否支持登出
     */
    @Deprecated
    public boolean hasLogout() {
        return UserManager.getInstance().isSupportLogout();
    }

    /**
     * 切换账号，判断是否支持
     *
     * @return 是否支持切换账号
     */
    @Deprecated
    public boolean hasSwitchLogin() {
        return UserManager.getInstance().isSupportSwitchLogin();
    }

    /**
     * 隐藏悬浮窗口
     */
    @Deprecated
    public void hideFloatMenu() {
    }


    /**
     * 初始化
     *
     * @param activity         Activity实例
     * @param config           游戏基础配置。如：appkey，appid，是否开启debug等
     * @param xySDKListener    登陆等SDK回调
     */
    public void init(Activity activity, GalvaFenGameConfig config, final IGalvaFenSDKCallBack xySDKListener) {
        // Checked before any state is stored, so a rejected call leaves the SDK unchanged.
        if (xySDKListener == null) {
            throw new NullPointerException("The IGalvaFenSDKCallBack can not be null!");
        }
        this.xySDKListener = xySDKListener;
        initSDKSelf(activity, config);
    }

    /**
     * Called from GalvaFenApplication.attachBaseContext. It must run before initSDKSelf and
     * loadLocalConfig, which dereference sdkParams.
     */
    public void initAllConfigs(Context context){
        XYTag.add(103);
        ComponentFactory.getInstance().init(context);
        sdkParams = ComponentFactory.getInstance().getSDKConfigData(context);

        XYTag.add(110);
    }

    /**
     * 判断是否开启调试模式。
     *
     * @return
     */
    public boolean isDebug() {
        return sdkParams != null && sdkParams.getBoolean(GalvaFenConstant.KEY_IS_DEBUG);
    }

    /**
     * 是否为白名单IP
     *
     * @return 是否为白名单IP
     */
    public boolean isWhiteIP() {
        return sdkParams != null && sdkParams.contains(GalvaFenConstant.KEY_SDK_USER_INFO)
                && ((GalvaFenUserModel) sdkParams.getObject(GalvaFenConstant.KEY_SDK_USER_INFO)).isWhiteIP();
    }

    public void loadLocalConfig() {
        try {
            XYTag.add(211);
            // Any exception, including a missing file or bad JSON, is caught and printed, and
            // entries merged before the failure remain.
            String configPath = FileUtil.getSecurityPath(FileUtil.PATH_CONFIG) + File.separator + "config.cr";

            String json = FileUtil.fileReadToStr(configPath);
            json = json.trim();

            // 加载成功的话，获取到其内容
            if (!StringUtil.isEmpty(json)) {

                Map<String, Object> data = JSON.parseObject(json, new HashMap<String, Object>().getClass());

                Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    // put does not overwrite, so keys already in sdkParams keep their values and
                    // the file only adds new keys.
                    getSdkParams().put(entry.getKey(), entry.getValue());

                }

                // The static HOST_DEBUG flag follows this key whenever it is present, whether it
                // came from the file or was there earlier.
                if (getSdkParams().contains(GalvaFenConstant.KEY_HOST_DEBUG)) {
                    GalvaFenGameConfig.HOST_DEBUG = getSdkParams().getBoolean(GalvaFenConstant.KEY_HOST_DEBUG);
                }

                XYTag.add(212);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登陆接口,登陆状态回调在初始化时传进的回调函数中
     */
    public void login() {
        LogUtil.i("login");
        XYTag.add(302);
        UserManager.getInstance().login();
    }

    /**
     * 用户登出接口
     */
    public void logout() {
        LogUtil.i("logout");
        UserManager.getInstance().logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");
        // The game's Activity must forward each of its lifecycle calls here for registered
        // IActivityCallback listeners to receive them.
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Activity 回调
     */
    public void onDestroy() {
        LogUtil.i("onDestroy");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onDestroy();
        }
        // Reporting tasks stop after all callbacks have had onDestroy.
        GameDataReporter.getInstance().stopTasks();
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onNewIntent(intent);
        }
    }

    public void onPause() {
        LogUtil.i("onPause");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onPause();
        }
        // Pending report data is flushed after the pause callbacks.
        GameDataReporter.getInstance().flushAll();
    }

    public void onRestart() {
        LogUtil.i("onRestart");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onRestart();
        }
    }

    public void onResult(int resultCode, String msg) {
        LogUtil.i("GalvaFenSDK Action Result:code:"
                + resultCode + ";msg:" + msg);
        // Hands the code and message to CallbackProxy together with the callback given to init,
        // registering it again on each call.
        CallbackProxy.getInstance().registerCallback(xySDKListener).dispatchEvent(resultCode, msg);
    }

    public void onResume() {
        LogUtil.i("onResume");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onResume();
        }
    }

    public void onServerResult(int resultCode, String msg, String strRetJson) {
        LogUtil.i("GalvaFenSDK Action onServerResult:code:"
                + resultCode + ";msg:" + msg + " , strRetJson:" + strRetJson);
        // Calls the init callback directly, with no mapping of the code.
        this.xySDKListener.onServerListResult(resultCode, msg, strRetJson);
    }

    public void onStart() {
        LogUtil.i("onStart");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onStart();
        }
    }

    public void onStop() {
        LogUtil.i("onStop");
        Iterator<IActivityCallback> it = getListeners(IActivityCallback.class).iterator();
        while (it.hasNext()) {
            IActivityCallback activityCallback = it.next();
            activityCallback.onStop();
        }

    }

    /**
     * 用户支付操作接口，需传入相应参数，支付结果在初始化时传入的回调函数中
     *
     * @param payParams 支付参数
     */
    public void pay(PayParams payParams) {
        PayManager.getInstance().pay(payParams);
    }

    /**
     * 查询防沉迷信息
     */
    public void queryAntiAddiction() {
        UserManager.getInstance().queryAntiAddiction();
    }

    public void queryAuthID(AuthUser.IAuthQueryListener listener) {
        // When status queries are unsupported, nothing happens and the listener is never called.
        if (UserManager.getInstance().isSupportQueryUserAuthStatus()) {
            UserManager.getInstance().queryUserAuthStatus(AuthUser.Query.QUERY_TYPE_ID, listener);
        }
    }

    public void queryAuthPhone(AuthUser.IAuthQueryListener listener) {
        if (UserManager.getInstance().isSupportQueryUserAuthStatus()) {
            UserManager.getInstance().queryUserAuthStatus(AuthUser.Query.QUERY_TYPE_PHONE, listener);
        }
    }

    @Deprecated
    public void realNameRegister() {
    }

    public <T extends IBaseListener> void removeListener(Class<T> clazz, T listener) {
        // Removes a single matching entry. If no list exists yet, an empty one is created.
        getOrCreateListeners(clazz).remove(listener);
    }

    /**
     * 请求获取渠道内的服务器列表
     */
    public void requestAvailableServer() {
        LogUtil.i("requestAvailableServer");
        // With no stored user model, CODE_SERVER_FAIL and an empty JSON string are returned at
        // once through the callback.
        if (getInstance().getSdkUserId() == null) {
            xySDKListener.onServerListResult(GalvaFenCode.CODE_SERVER_FAIL, "请先登录", "");
        } else {
            ServerUtil.getInstance().requestServers();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // Posting defers the runnable even when the caller is already on the main thread.
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    public void setUserInfo(GalvaFenUserModel galvaFenUserModel) {
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        // mustPut replaces any earlier user. Each token listener then receives the new model
        // serialized as JSON.
        sdkParams.mustPut(GalvaFenConstant.KEY_SDK_USER_INFO, galvaFenUserModel);
        Iterator<IGalvaFenTokenListener> it = getListeners(IGalvaFenTokenListener.class).iterator();

        while (it.hasNext()) {
            IGalvaFenTokenListener tokenListener = it.next();
            tokenListener.onTokenCallback(JSON.toJSONString(galvaFenUserModel));
        }
    }

    /**
     * 显示帐号中心
     */
    public void showAccountCenter() {
        LogUtil.i("showAccountCenter");
        UserManager.getInstance().showAccountCenter();
    }

    /**
     * 显示悬浮窗口
     */
    @Deprecated
    public void showFloatMenu() {
        // getContext returns the Activity given to init, so calling this before init fails.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserManager.getInstance().showFloatMenu();
            }
        });
    }

    /**
     * 提交创建或登录角色信息
     *
     * @param userExtraData 用户扩展信息
     */
    public void submitExtraData(UserExtraData userExtraData) {
        // The same data goes both to UserManager and to GameDataReporter.
        UserManager.getInstance().submitExtraData(userExtraData);
        // 同步提交到数据数据服务器
        GameDataReporter.getInstance().reportUserExtra(userExtraData);
    }

    @Deprecated
    public void switchLogin() {
    }

    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
        if (UserManager.getInstance().isSupportUserAuth()) {
            // When user auth is unsupported, the call is silently ignored and the listener is
            // never called.
            UserManager.getInstance().userAuth(type, listener);
        }
    }

}
