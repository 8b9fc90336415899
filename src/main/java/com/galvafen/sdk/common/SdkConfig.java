/*
 * A mutable holder for one SDK component's settings (code, name, enabled flag, status, url and
 * version), with a getter and setter for each and no validation.
 */
package com.galvafen.sdk.common;

/**
 * SDK组件配置
 */
public class SdkConfig {
    /**
     * Numeric code that identifies the component, stored exactly as set.
     */
    private int code;
    //名称
    private String name;
    //是否激活
    private boolean enabled;
    /**
     * Status is a raw integer; no meaning for its values is defined in this class.
     */
    private int status;
    //地址
    private String url;
    //版本信息
    private int version;

    /**
     * 获取SDK组件的编码
     */
    public int getCode() {
        return code;
    }

    /**
     * 设置SDK组件的编码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置SDK的名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置是否激活
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取SDK版本
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
