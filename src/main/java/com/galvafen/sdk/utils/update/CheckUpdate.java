package com.galvafen.sdk.utils.update;

/**
 * The update offered by the server: whether it is forced, its version code, package and APK url.
 */
public class CheckUpdate implements ICheckUpdate {

    private boolean force;
    private int versionCode;
    private String packageName;
    private String url;

    /**
     * Unchanged once built. versionCode is the server's; compare it with the installed one before
     * offering the update.
     */
    public CheckUpdate(boolean force, int versionCode, String packageName, String url) {
        this.force = force;
        this.versionCode = versionCode;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public String updatePN() {
        return packageName;
    }

    @Override
    public int updateVC() {
        return versionCode;
    }

    @Override
    public String updateURL() {
        return url;
    }

    @Override
    public boolean isForciblyUpdate() {
        return force;
    }
}
