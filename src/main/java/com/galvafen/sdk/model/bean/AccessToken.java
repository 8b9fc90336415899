package com.galvafen.sdk.model.bean;

/**
 * The openid and token that oauth/token returns for a channel session id.
 */
public class AccessToken {

    /**
     * Both fields stay null until set.
     */
    private String openid;

    private String token;

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
