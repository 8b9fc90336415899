/*
 * Update actions that concrete UpdateSetting subclasses must implement.
 */
package com.galvafen.sdk.utils.update;

public interface IUpdater {

    void silentUpdate();

    void forciblyUpdate();

    void update();

    void noUpdate();
}
