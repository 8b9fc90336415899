// Stand-in for the outside analytics SDK adapters the plugin XML names under <datas> (none of them
// is in the tree): records each tracking event it receives in the log, under tag RecordingData.
package com.galvafen.sdk.plugins.trackingio;

import android.app.Activity;
import android.util.Log;

import com.galvafen.sdk.plugins.trackingio.pojo.TrackingOrder;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingPay;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingUser;

public class RecordingData implements IData {

    private static final String TAG = "RecordingData";
    private static RecordingData instance;

    public static synchronized RecordingData getInstance() {
        if (instance == null) {
            instance = new RecordingData();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getName());
    }

    @Override
    public void setTrackingLogin(TrackingUser user) {
        Log.i(TAG, "login " + user);
    }

    @Override
    public void setTrackingRegister(TrackingUser user) {
        Log.i(TAG, "register " + user);
    }

    @Override
    public void setTrackingOrder(TrackingOrder o) {
        Log.i(TAG, "order " + o);
    }

    @Override
    public void setTrackingPay(TrackingPay pay) {
        Log.i(TAG, "pay " + pay);
    }

    @Override
    public void setTrackingEvent(String eventType, String eventValue) {
        Log.i(TAG, "event " + eventType + " " + eventValue);
    }

    @Override
    public void setTrackingExit() {
        Log.i(TAG, "exit");
    }
}
