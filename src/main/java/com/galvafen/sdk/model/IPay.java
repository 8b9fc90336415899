package com.galvafen.sdk.model;

/**
 * Pay component, type 2 in the plugin XML.
 */
public interface IPay extends IBaseModel {

    /**
     * Amounts in params are in fen, as PayParams.price states.
     */
    void pay(PayParams params);
}
