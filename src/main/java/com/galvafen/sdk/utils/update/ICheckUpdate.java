/*
 * Update data held by UpdateSetting: two strings, an int and a forced-update flag.
 */
package com.galvafen.sdk.utils.update;

public interface ICheckUpdate {

    String updatePN();

    int updateVC();

    String updateURL();

    boolean isForciblyUpdate();

}
