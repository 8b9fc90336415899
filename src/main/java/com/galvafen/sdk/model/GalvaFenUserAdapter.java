/*
 * Gives channel implementations a base where every IUserChannel operation does nothing, except
 * isSupportMethod, which each subclass must supply. A subclass overrides only the calls its
 * channel handles and reports them through isSupportMethod. UserManager queries that method with
 * names such as "switchLogin" or "logout" before offering those features.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;

public abstract class GalvaFenUserAdapter implements IUserChannel {

    /**
     * 是否支持该接口实现
     *
     * @param methodName 方法名称
     */
    @Override
    public abstract boolean isSupportMethod(String methodName);

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String authExt) {
    }

    /**
     * Returns false unless overridden, and UserManager.showAccountCenter ignores the value.
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void showFloatMenu() {
    }

    @Override
    public void hideFloatMenu() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void queryAntiAddiction(boolean offline) {

    }

    @Override
    public void userAuth(int authType, AuthUser.IAuthBindListener callbackListener) {

    }

    @Override
    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener callbackListener) {

    }

    @Override
    public void submitExtraData(UserExtraData roleData) {

    }
}
