/*
 * Records the step tags APPLICATION_START and APPLICATION_COMPLETE immediately before and after
 * the inherited GalvaFenApplication onCreate runs.
 */
package com.aldalix.wmhy;

import com.aldalix.utils.CommonUtils;
import com.galvafen.sdk.GalvaFenApplication;

public class PXMainApplication extends GalvaFenApplication {

    @Override
    public void onCreate() {
        CommonUtils.GalvaFenTag(GameConst.APPLICATION_START,"application开始");
        super.onCreate();

        CommonUtils.GalvaFenTag(GameConst.APPLICATION_COMPLETE, "application执行完成");
    }
}
