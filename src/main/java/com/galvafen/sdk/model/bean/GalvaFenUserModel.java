/*
 * Extends AccessToken with per-user fields: a white-IP flag, a register time as a long, an SDK
 * user ID and an extension string. Each field is a plain getter/setter pair with no checks, and
 * the flag's accessors are named isWhiteIP and setWhiteIP.
 */
package com.galvafen.sdk.model.bean;

public class GalvaFenUserModel extends AccessToken {

    private boolean isWhiteIP;

    private long registerTime;

    private String sdkUserID;

    private String userExt;

    public long getRegisterTime() {
        return registerTime;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUserExt() {
        return userExt;
    }

    public boolean isWhiteIP() {
        return isWhiteIP;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public void setWhiteIP(boolean whiteIP) {
        isWhiteIP = whiteIP;
    }
}
