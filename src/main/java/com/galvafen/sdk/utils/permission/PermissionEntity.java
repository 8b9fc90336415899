package com.galvafen.sdk.utils.permission;

/**
 * A permission to ask the player for, with the reason shown and the request code to use.
 */
public class PermissionEntity {

    private String explain;
    private String permission;
    private int requestCode;

    /**
     * Set once here, with no setters. requestCode comes back with the permission result and tells
     * which entity the answer belongs to.
     */
    public PermissionEntity(String explain, String permission, int requestCode) {
        this.explain = explain;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public String getExplain() {
        return explain;
    }

    public String getPermission() {
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
