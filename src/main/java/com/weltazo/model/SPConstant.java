/*
 * Names the stored-preference keys and the JSON field names for version code, version name and
 * pid.
 */
package com.weltazo.model;

public interface SPConstant {

    String SP_KEY_APK_META_INFO = "galvafen:apk:meta:info";
    String SP_KEY_APK_SERVER_STATUS = "galvafen:apk:server:status";
    String SP_KEY_INSTALL_STATUS = "galvafen:install:status";
    String J_KEY_VER_CODE = "ver_code";
    String J_KEY_VER_NAME = "ver_name";
    String J_KEY_PID = "pid";
}
