// Stand-in for the Huawei HMS agent (sign-in and billing service, not served by any registry).
// Sign-in gives a plain local player kept in the app's preferences; billing answers unpaid unless
// a test sets another result; the float window is a small view over the activity. Results arrive
// on the main thread, as the real agent's do.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.MessageDigest;
import java.util.Random;

public class HMSAgent {

    private static final String TAG = "HMSAgent";
    /** Not paid: the order was not completed. */
    public static final int PAY_RESULT_UNPAID = 30000;

    private static Application application;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static boolean init(Application app) {
        application = app;
        Log.i(TAG, "init");
        return true;
    }

    public static void destroy() {
        application = null;
        Log.i(TAG, "destroy");
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(application != null ? 0 : -1);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(0);
            }
        });
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Game {

        private static View floatWindow;

        /**
         * Signs in the device's local player, made on first use and kept in preferences.
         */
        public static void login(final LoginHandler handler, int forceLogin) {
            SharedPreferences sp = application.getSharedPreferences("hms_agent", 0);
            String playerId = sp.getString("playerId", null);
            if (playerId == null) {
                playerId = String.valueOf(100000000L + new Random().nextInt(900000000));
                sp.edit().putString("playerId", playerId).commit();
            }
            String ts = String.valueOf(System.currentTimeMillis());
            // Unlike the real HMS agent, which signs in with a Huawei account, this stub makes up
            // a random local player id. Its gameAuthSign is only a SHA-256 hex of the id and
            // timestamp, not a Huawei server signature.
            final GameUserData user = new GameUserData("player" + playerId, playerId, 1, 1, ts, sha256(playerId + ts));
            main.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0, user);
                }
            });
        }

        public static void showFloatWindow(Activity activity) {
            if (floatWindow != null && floatWindow.getParent() != null) {
                return;
            }
            TextView view = new TextView(activity);
            view.setText("HMS");
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(207, 10, 44));
            view.setTag("hms_float_window");
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new FrameLayout.LayoutParams(48, 48, Gravity.START | Gravity.TOP));
            floatWindow = view;
            Log.i(TAG, "showFloatWindow");
        }

        public static void hideFloatWindow(Activity activity) {
            if (floatWindow != null && floatWindow.getParent() != null) {
                ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
                Log.i(TAG, "hideFloatWindow");
            }
        }

        public static void savePlayerInfo(GamePlayerInfo info, final SaveInfoHandler handler) {
            Log.i(TAG, "savePlayerInfo area=" + info.area + " rank=" + info.rank + " role=" + info.role
                    + " sociaty=" + info.sociaty);
            main.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0);
                }
            });
        }
    }

    public static class Pay {

        private static int payResult = PAY_RESULT_UNPAID;

        /**
         * For tests only: the result code the next payments get (0 means paid).
         */
        public static void setPayResult(int code) {
            payResult = code;
        }

        public static void pay(final PayReq req, final PayHandler handler) {
            Log.i(TAG, "pay requestId=" + req.requestId + " amount=" + req.amount);
            // Unlike the real agent, this stub shows no payment screen. The answer is the code
            // last given to setPayResult, read when pay is called, and unpaid by default.
            final int code = payResult;
            main.post(new Runnable() {
                @Override
                public void run() {
                    PayResultInfo info = null;
                    if (code == 0) {
                        info = new PayResultInfo();
                        info.requestId = req.requestId;
                    }
                    handler.onResult(code, info);
                }
            });
        }
    }
}
