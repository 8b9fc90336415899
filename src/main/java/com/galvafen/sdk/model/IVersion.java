package com.galvafen.sdk.model;

/**
 * Version update of the SDK interface
 */
public interface IVersion extends IBaseModel {

    /**
     * 版本更新提示
     */
    void update();
}
