/*
 * Forwards account operations from the game to a channel IUserChannel created by init(). It also
 * turns a channel session id into a logged-in user through the SDK's token endpoint. Login,
 * logout, exit, account center and user auth are posted to the SDK activity's UI thread, and the
 * float menu goes through runOnMainThread. The other calls run on the caller's thread. Every
 * forwarding method does nothing while channelUser is null, so init() must run first. loginWithSid
 * exchanges the session id, stores the user, reports through CallbackProxy and records whether
 * login succeeded.
 */
package com.galvafen.sdk.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.GameDataReporter;
import com.weltazo.model.SPConstant;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.CallbackProxy;
import com.galvafen.sdk.common.GalvaFenConstant;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

/**
 * 用户管理工具
 *
 */
public class UserManager {

    private static UserManager instance = null;

    /**
     * Null until init() runs. The factory result is cast, so a component that is not an
     * IUserChannel fails in init() with ClassCastException.
     */
    private IUserChannel channelUser;

    /**
     * Read once when the singleton is constructed, so it holds the SDK activity that was current
     * at the first getInstance() call.
     */
    private Activity activity = GalvaFenGameSDK.getInstance().getContext();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Posts the session id and install status to the token endpoint and reads the response string
     * from the call's return value. An empty response returns null. A status other than
     * CODE_SUCCESS, or empty data, removes the saved token and returns null. On success the parsed
     * user model is stored in the SDK and an offline anti-addiction query runs before the model is
     * returned.
     */
    AccessToken requestAccessToken(String sessionId) {
        final String TOKEN_FIELD = "sid";

        GalvaFenUserModel userModel = null;
        try {
            BLRequestParam requestParam = new BLRequestParam();
            requestParam.put(TOKEN_FIELD, sessionId);
            requestParam.put("install_status", GameDataReporter.getInstance().checkVersionMeta(SPConstant.SP_KEY_APK_SERVER_STATUS));
            String result = HttpUtil.getInstance().httpSynPost(HttpConstant.HTTP_OAUTH_TOKEN, requestParam);

            if (TextUtils.isEmpty(result)) {
                return null;
            } else {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String data = jsonObject.getString("data");
                int errorCode = jsonObject.getIntValue("status");
                String errorMessage = jsonObject.getString("message");

                if (errorCode == HttpConstant.CODE_SUCCESS && !StringUtil.isEmpty(data)) {
                    // The model is assigned before it is stored and before the anti-addiction
                    // query runs. If either of those throws, the catch blocks still let the parsed
                    // model be returned.
                    userModel = JSON.parseObject(data, GalvaFenUserModel.class);
                    LogUtil.d("用户信息：" + userModel.getOpenid());
                    GalvaFenGameSDK.getInstance().setUserInfo(userModel);
                    getInstance().queryAntiAddictionStatus(true);
                } else {
                    LogUtil.e("get token fail!code:" + errorCode + ",message:" + errorMessage);
                    GalvaFenSharedPUtils.remove(GalvaFenGameSDK.getInstance().getContext(), GalvaFenConstant.GALVAFEN_KEY_TOKEN);
                    return null;
                }
            }
        } catch (JSONException e) {
            // Exceptions are logged and swallowed. The method then returns userModel, which is
            // null unless parsing had already succeeded.
            LogUtil.e("get token result json error!", e);
        } catch (Throwable e) {
            LogUtil.e("get token fail!", e);
        }
        return userModel;
    }

    /**
     * 防沉迷认证
     */
    public void userAuth(final int authType, final AuthUser.IAuthBindListener callbackListener) {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelUser != null) {
                    channelUser.userAuth(authType, callbackListener);
                }
            }
        });
    }

    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener callbackListener) {
        if (channelUser != null) {
            channelUser.queryUserAuthStatus(authType, callbackListener);
        }
    }

    /**
     * 提交角色数据
     *
     * @param roleData 数据详见UserExtraData
     */
    public void submitExtraData(UserExtraData roleData) {
        // With no channel set, nothing is stored either, so RoleInfo keeps its previous values and
        // payments keep the old or default VIP.
        if (channelUser != null) {
            RoleInfo.getInstance().setRoleInfo(roleData.getServerID(), roleData.getServerName(),
                    roleData.getRoleID(), roleData.getRoleName(), roleData.getRoleLevel(),
                    roleData.getVip());
            roleData.setPartyID(RoleInfo.DEFAULT_ONE); // 帮派ID
            roleData.setPartyName(RoleInfo.DEFAULT_NONE); // 帮派名称
            roleData.setProfessionID(RoleInfo.DEFAULT_ZERO); // 职业ID
            roleData.setProfession(RoleInfo.DEFAULT_NONE); // 职业名字
            roleData.setGender(RoleInfo.DEFAULT_NONE); // 性别
            roleData.setPartyRoleID(RoleInfo.DEFAULT_ZERO); // 角色帮派ID
            roleData.setPartyRoleName(RoleInfo.DEFAULT_NONE); // 角色帮派名称
            roleData.setFriendList(RoleInfo.DEFAULT_NONE); // 好友列表
            // The deprecated fields were overwritten just above, so the channel always receives
            // the defaults for them.
            channelUser.submitExtraData(roleData);
            // The openId is attached after the channel call; it is set here so that the log line
            // below includes it.
            roleData.setOpenId(GalvaFenGameSDK.getInstance().getOpenId());
            LogUtil.i("submitExtraData #" + roleData.toString());
        }
    }

    public void queryAntiAddictionStatus(boolean offline) {
        if (channelUser != null) {
            channelUser.queryAntiAddiction(offline);
        }
    }

    public void init() {
        channelUser = (IUserChannel) ComponentFactory.getInstance().
                initComponent(GalvaFenGameSDK.TYPE_USER);
    }

    /**
     * Takes a channel session id and reports the outcome to the game through CallbackProxy. The
     * last onLoginResult argument is the flag from the previous attempt, read before this attempt
     * updates it. A success after a failure therefore passes false, and a success after a success
     * passes true.
     */
    public void loginWithSid(String sessionId) {
        AccessToken accessToken = getInstance().requestAccessToken(sessionId);
        if (accessToken == null) {
            LogUtil.e("Serious error occurred !!" +
                    " Can not get AccessToken , please check! ");
            CallbackProxy.getInstance().getCallback().onLoginResult(IGalvaFenSDKCallBack.STATUS_FAIL,
                    "Get accessToken error!", "", "",
                    CallbackProxy.getInstance().isLoginSucceeded());
            CallbackProxy.getInstance().setLoginSucceeded(false);
        } else {
            XYTag.add(308);
            // Posted to the UI thread while the success callback below runs at once on this
            // thread, so the game may see the result before the menu appears. If this method is
            // already on the UI thread, runOnUiThread runs the task immediately instead.
            GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 登录成功后，即显示浮标
                    GalvaFenGameSDK.getInstance().showFloatMenu();
                }
            });
            CallbackProxy.getInstance().getCallback().onLoginResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "Login success",
                    accessToken.getOpenid(), accessToken.getToken(),
                    CallbackProxy.getInstance().isLoginSucceeded());
            CallbackProxy.getInstance().setLoginSucceeded(true);
        }
    }

    /**
     * 登录
     */
    public void login() {
        // The channel check happens inside the posted task, so a channel that init() sets after
        // this call but before the task runs is still used.
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelUser != null) {
                    XYTag.add(303);
                    channelUser.login();
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelUser != null) {
                    XYTag.add(752);
                    channelUser.logout();
                }
            }
        });
    }

    /**
     * 切换账号/身份
     */
    public void switchLogin() {
        // Runs on the caller's thread, unlike login and logout.
        if (channelUser != null) {
            channelUser.switchLogin();
        }
    }

    public boolean isSupportSwitchLogin() {
        // Each isSupport check passes the matching IUserChannel method name as a string and
        // returns false when no channel is set.
        return channelUser != null && channelUser.isSupportMethod("switchLogin");
    }

    public boolean isSupportAccountCenter() {
        return channelUser != null && channelUser.isSupportMethod("showAccountCenter");
    }

    public boolean isSupportLogout() {
        return channelUser != null && channelUser.isSupportMethod("logout");
    }

    /**
     * 账号中心
     */
    public void showAccountCenter() {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelUser != null) {
                    channelUser.showAccountCenter();
                }
            }
        });
    }

    /**
     * 退出
     */
    public void exit() {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelUser != null) {
                    XYTag.add(773);
                    channelUser.exit();
                }
            }
        });
    }

    /**
     * 调用该接口显示浮标
     */
    public void showFloatMenu() {
        // The null check happens before posting, unlike the other UI calls; the posted task reads
        // channelUser again when it runs.
        if (channelUser != null) {
            GalvaFenGameSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    channelUser.showFloatMenu();
                }
            });
        }
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatMenu() {
        if (channelUser != null) {
            channelUser.hideFloatMenu();
        }
    }

    /**
     * 实名注册
     */
    public void realNameRegister() {
        if (channelUser != null) {
            channelUser.realNameRegister();
        }
    }

    /**
     * 查询防沉迷
     */
    public void queryAntiAddiction() {
        if (channelUser != null) {
            channelUser.queryAntiAddiction();
        }
    }

    public boolean isSupportUserAuth() {
        return channelUser != null && channelUser.isSupportMethod("userAuth");
    }

    public boolean isSupportQueryUserAuthStatus() {
        return channelUser != null && channelUser.isSupportMethod("queryUserAuthStatus");
    }
}
