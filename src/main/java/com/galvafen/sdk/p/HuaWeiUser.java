/*
 * Adapts the GalvaFenUserAdapter user interface to HuaWeiSDK. Creating an instance runs the full
 * HuaWeiSDK init, and each override calls the adapter's own method first and then the matching
 * HuaWeiSDK call.
 */
package com.galvafen.sdk.p;

import android.app.Activity;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.model.GalvaFenUserAdapter;
import com.galvafen.sdk.utils.ArraysUtil;

public class HuaWeiUser extends GalvaFenUserAdapter {

    /**
     * isSupportMethod checks names against this array, so it returns true only for these four
     * names.
     */
    private String supportedMethods[] = {"login", "showFloatMenu", "hideFloatMenu", "submitExtraData"};

    public HuaWeiUser(Activity activity) {
        // The activity argument is not used; initSDK takes the activity from
        // GalvaFenGameSDK.getContext and the params from getSdkParams.
        HuaWeiSDK.getInstance().initSDK(GalvaFenGameSDK.getInstance().getSdkParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return ArraysUtil.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        super.login();
        HuaWeiSDK.getInstance().login();
    }

    @Override
    public void showFloatMenu() {
        super.showFloatMenu();
        HuaWeiSDK.getInstance().showFloatMenu();
    }

    @Override
    public void hideFloatMenu() {
        super.hideFloatMenu();
        HuaWeiSDK.getInstance().hideFloatMenu();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        super.submitExtraData(userExtraData);
        HuaWeiSDK.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void exit() {
        super.exit();
        // Shows the confirm dialog, which reports CODE_EXIT only if the player presses OK.
        HuaWeiSDK.getInstance().exit();
    }
}
