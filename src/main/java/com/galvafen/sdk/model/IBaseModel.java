package com.galvafen.sdk.model;

/**
 * Common type of the components ComponentFactory builds by reflection.
 */
public interface IBaseModel {

    /**
     * Whether the component handles the named method; the name may be null.
     */
    boolean isSupportMethod(String methodName);
}
