package com.galvafen.sdk.common;

/**
 * Marker type for the listeners GalvaFenGameSDK keeps per interface class.
 */
public interface IBaseListener {
}
