/*
 * Plain bean for one upgrade offer, with a getter and a setter for each of its five fields and no
 * checks of its own.
 */
package com.galvafen.sdk.model.bean;

/**
 * Upgrade offer inside the config/init settings; isForce 1 means the player may not skip it.
 */
public class Upgrade {

    private int versionCode;

    private String versionName;

    private String download;

    private String desc;

    /**
     * An int rather than a boolean; it stays 0 when never set, which is not the forced value 1.
     */
    private int isForce;

    public String getDesc() {
        return desc;
    }

    public String getDownload() {
        return download;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
