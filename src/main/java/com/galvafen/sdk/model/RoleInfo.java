/*
 * Keeps the role data from the last UserManager.submitExtraData call in one process-wide instance,
 * so that PayManager.pay can read the VIP level back. It also holds the default strings and the
 * flag value that those two managers write into deprecated or fixed fields.
 */
package com.galvafen.sdk.model;

/**
 * 角色信息保存类
 *
 */
class RoleInfo {

    private static RoleInfo instance;

    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Starts as "1", so a payment made before any role data is submitted carries VIP "1".
     */
    private String vip = "1";

    private RoleInfo() {
    }

    /**
     * Creates the instance on the first call and reuses it afterwards. The synchronized modifier
     * already serializes callers, and the inner block repeats the null check under a lock on
     * Object.class.
     */
    public static synchronized RoleInfo getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new RoleInfo();
                }
            }
        }
        return instance;
    }

    void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * Writes through the static instance rather than this. The constructor is private and
     * getInstance is the only creator, so both refer to the same object. Nulls are stored as
     * given, so a null vip replaces the "1" default.
     */
    void setRoleInfo(String serverId, String serverName, String roleId, String roleName,
                     String roleLevel, String vip) {
        instance.setServerID(serverId);
        instance.setServerName(serverName);
        instance.setRoleID(roleId);
        instance.setRoleName(roleName);
        instance.setRoleLevel(roleLevel);
        instance.setVip(vip);
    }

    String getServerID() {
        return serverID;
    }

    void setServerName(String serverName) {
        this.serverName = serverName;
    }

    String getServerName() {
        return serverName;
    }

    void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    String getRoleID() {
        return roleID;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    String getRoleName() {
        return roleName;
    }

    void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    String getRoleLevel() {
        return roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }

    static final String DEFAULT_ZERO = "0";
    static final String DEFAULT_ONE = "1";
    static final String DEFAULT_NONE = "无";
    static final String DEFAULT_ONE_B = "1";
    static final String DEFAULT_NONE_B = "无";
    static final String DEFAULT_ZERO_B = "0";
    static final int DEFAULT_FLAG = 1;
    static final String DEFAULT_ZERO_C = "0";
    static final String DEFAULT_NONE_C = "无";
    static final String DEFAULT_NONE_D = "无";
    static final String DEFAULT_NONE_E = "无";
}
