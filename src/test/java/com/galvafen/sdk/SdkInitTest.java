package com.galvafen.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.wmhy.Stub;
import com.galvafen.sdk.common.GalvaFenGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = GalvaFenApplication.class)
public class SdkInitTest {

    /**
     * A one-element array lets the inner callback write the result while the field stays final; -1
     * means onInitResult has not been called yet.
     */
    private final int[] initCode = {-1};

    @Test
    public void initSucceedsThroughHuaweiUserAndConfigInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalvaFenGameConfig config = new GalvaFenGameConfig();
        config.setAppId("YOUR_APP_ID");
        config.setAppKey("YOUR_APP_KEY");
        // Posts are counted before init because the server's log may already hold some; the check
        // below expects exactly one more.
        int before = Stub.received("/config/init").size();

        GalvaFenGameSDK.getInstance().init(activity, config, new Callback());
        Stub.waitFor("onInitResult", () -> initCode[0] != -1);

        assertEquals(1, initCode[0]);
        List<JSONObject> posts = Stub.received("/config/init");
        assertEquals(before + 1, posts.size());
        // The newest post is the one this init made.
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("1062", post.getString("channel"));
        assertEquals("3", post.getString("package_id"));
        assertEquals("25", post.getString("chid"));
        assertEquals("101", post.getString("aid"));
    }

    /**
     * Only onInitResult records anything; the other callbacks play no part in this test.
     */
    private class Callback implements IGalvaFenSDKCallBack {
        @Override
        public void onInitResult(int code, String msg) {
            initCode[0] = code;
        }

        @Override
        public void onLoginResult(int code, String uid, String token, String userExt, boolean isSwitchAccount) {
        }

        @Override
        public void onPayResult(int code, String payInfo) {
        }

        @Override
        public void onLogoutResult(int code, String payInfo) {
        }

        @Override
        public void onServerListResult(int code, String msg, String strRetJson) {
        }

        @Override
        public void onAntiAddictionResult(int code, String payInfo, int time) {
        }

        @Override
        public void onExitResult(int code) {
        }
    }
}
