/*
 * Declares the account operations that UserManager forwards to the active channel component, which
 * ComponentFactory creates and which is then cast to this type.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;

public interface IUserChannel extends IBaseModel {

    void login();

    void loginCustom(String authExt);

    boolean showAccountCenter();

    void switchLogin();

    void logout();

    void showFloatMenu();

    void hideFloatMenu();

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    /**
     * Offline variant: UserManager calls it with true right after a successful token exchange.
     */
    void queryAntiAddiction(boolean offline);

    void userAuth(int authType, AuthUser.IAuthBindListener httpCallbackListener);

    void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener httpCallbackListener);

    /**
     * Submit user data to third party SDK.
     */
    void submitExtraData(UserExtraData roleData);
}
