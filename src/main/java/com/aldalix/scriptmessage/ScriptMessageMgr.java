/*
 * Turns each script request into a freshly built message and handler pair picked by its id, and
 * turns each reply into a script call on the engine. The constructor fills the id table once;
 * RecvMessage moves work onto the main thread before dispatch builds and runs the pair.
 * SendMessage is synchronized and shares the pending list and the connected flag with setConnect:
 * until the flag is set and the activity holds an engine, every reply is kept. The first reply
 * sent once both hold runs first, then every kept one in the order it was kept.
 */
package com.aldalix.scriptmessage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenCloudPostHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenFloatMenuHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenLoginHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenLogoutHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenOrderFlagHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenPayHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenPayOrderHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenPointHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenQueryAntiAddictionHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenRealNameRegisterHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenServerListHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenSubmitExtraHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenSwitchLoginHandler;
import com.aldalix.scriptmessage.galvafen.handler.ReqGalvaFenTagHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenCloudPostMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenFloatMenuMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenLoginMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenLogoutMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenOrderFlagMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayOrderMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPointMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenQueryAntiAddictionMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenRealNameRegisterMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenServerListMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenSubmitExtraMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenSwitchLoginMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenTagMessage;
import com.aldalix.scriptmessage.other.handler.ReqAppBatteryHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppCloseLoadMaskHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppConnectHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppExitHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppRestartQuitHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppSetPackVerHandler;
import com.aldalix.scriptmessage.other.handler.ReqAppStateSyncHandler;
import com.aldalix.scriptmessage.other.message.ReqAppBatteryMessage;
import com.aldalix.scriptmessage.other.message.ReqAppCloseLoadMaskMessage;
import com.aldalix.scriptmessage.other.message.ReqAppConnectMessage;
import com.aldalix.scriptmessage.other.message.ReqAppExitMessage;
import com.aldalix.scriptmessage.other.message.ReqAppRestartQuitMessage;
import com.aldalix.scriptmessage.other.message.ReqAppSetPackVerMessage;
import com.aldalix.scriptmessage.other.message.ReqAppStateSyncMessage;
import com.aldalix.scriptmessage.voice.handler.ReqVoiceInitHandler;
import com.aldalix.scriptmessage.voice.handler.ReqVoicePlayHandler;
import com.aldalix.scriptmessage.voice.handler.ReqVoiceRecordHandler;
import com.aldalix.scriptmessage.voice.message.ReqVoiceInitMessage;
import com.aldalix.scriptmessage.voice.message.ReqVoicePlayMessage;
import com.aldalix.scriptmessage.voice.message.ReqVoiceRecordMessage;
import com.aldalix.wmhy.PXMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eldetia.game.Market.GameEngine;

/**
 * The bridge to the game script. Requests arrive through RecvMessage as JSON with "msgid" and run
 * their handler on the UI thread; SendMessage hands replies to the engine as
 * nativeOnReviveMessage('<json>'), the same envelope as the login page's. Replies wait, in order,
 * until the engine exists and the script has connected (100201).
 */
public class ScriptMessageMgr {

    private static final String TAG = "ScriptMessageMgr";

    /**
     * Made eagerly: controls send state, battery and network before any engine exists.
     */
    public static ScriptMessageMgr Ins = new ScriptMessageMgr();

    /**
     * Maps a message id to {message class, handler class}; classes are kept rather than instances,
     * so each request gets its own objects.
     */
    private final Map<Integer, Class<?>[]> requests = new HashMap<>();
    /**
     * Replies already turned into script text, kept while the script cannot take them; only
     * SendMessage reads or writes it, under its lock.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * Bound to the main looper, so posted dispatches run on the UI thread in the order they were
     * posted.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts false, so even with an engine ready, replies queue until the connect handler sets it.
     */
    private boolean connected = false;

    /**
     * Fills the table once; if two message classes gave the same id, the later register call would
     * replace the earlier pair.
     */
    private ScriptMessageMgr() {
        register(ReqAppConnectMessage.class, ReqAppConnectHandler.class);
        register(ReqAppStateSyncMessage.class, ReqAppStateSyncHandler.class);
        register(ReqAppCloseLoadMaskMessage.class, ReqAppCloseLoadMaskHandler.class);
        register(ReqAppExitMessage.class, ReqAppExitHandler.class);
        register(ReqAppBatteryMessage.class, ReqAppBatteryHandler.class);
        register(ReqAppRestartQuitMessage.class, ReqAppRestartQuitHandler.class);
        register(ReqAppSetPackVerMessage.class, ReqAppSetPackVerHandler.class);
        register(ReqGalvaFenLoginMessage.class, ReqGalvaFenLoginHandler.class);
        register(ReqGalvaFenLogoutMessage.class, ReqGalvaFenLogoutHandler.class);
        register(ReqGalvaFenQueryAntiAddictionMessage.class, ReqGalvaFenQueryAntiAddictionHandler.class);
        register(ReqGalvaFenRealNameRegisterMessage.class, ReqGalvaFenRealNameRegisterHandler.class);
        register(ReqGalvaFenServerListMessage.class, ReqGalvaFenServerListHandler.class);
        register(ReqGalvaFenSubmitExtraMessage.class, ReqGalvaFenSubmitExtraHandler.class);
        register(ReqGalvaFenSwitchLoginMessage.class, ReqGalvaFenSwitchLoginHandler.class);
        register(ReqGalvaFenPayMessage.class, ReqGalvaFenPayHandler.class);
        register(ReqGalvaFenPayOrderMessage.class, ReqGalvaFenPayOrderHandler.class);
        register(ReqGalvaFenFloatMenuMessage.class, ReqGalvaFenFloatMenuHandler.class);
        register(ReqGalvaFenOrderFlagMessage.class, ReqGalvaFenOrderFlagHandler.class);
        register(ReqGalvaFenPointMessage.class, ReqGalvaFenPointHandler.class);
        register(ReqGalvaFenCloudPostMessage.class, ReqGalvaFenCloudPostHandler.class);
        register(ReqGalvaFenTagMessage.class, ReqGalvaFenTagHandler.class);
        register(ReqVoiceInitMessage.class, ReqVoiceInitHandler.class);
        register(ReqVoiceRecordMessage.class, ReqVoiceRecordHandler.class);
        register(ReqVoicePlayMessage.class, ReqVoicePlayHandler.class);
    }

    private void register(Class<? extends ScriptMessage> message, Class<? extends ScriptHandler> handler) {
        try {
            // The id comes from a throwaway instance, so each message class needs a no-argument
            // constructor that newInstance can reach, and a getId that works before any JSON is
            // set.
            requests.put(message.newInstance().getId(), new Class<?>[]{message, handler});
        } catch (Exception e) {
            // A failure here escapes the constructor and so the static Ins initializer, which
            // surfaces when the class is first used.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Set by the connect handler just before it replies 100101; the waiting replies follow it.
     */
    public void setConnect(boolean connect) {
        // Setting true sends nothing by itself: kept replies go out with the next SendMessage.
        // Setting false makes later replies queue again.
        connected = connect;
    }

    /**
     * Entry for the game script: one request as JSON with "msgid". An unknown id is logged and
     * dropped.
     */
    public void RecvMessage(final String json) {
        // On the main thread the request runs at once, inside the caller's stack; from any other
        // thread it is posted, and RecvMessage returns before the handler runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(json);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }

    private void dispatch(String json) {
        JSONObject request = JSON.parseObject(json);
        // fastjson's getIntValue gives 0 when "msgid" is missing, so such a request is logged as
        // unknown id 0 unless some message registers id 0.
        int id = request.getIntValue("msgid");
        Class<?>[] pair = requests.get(id);
        if (pair == null) {
            Log.w(TAG, "unknown script message " + id);
            return;
        }
        try {
            ScriptMessage message = (ScriptMessage) pair[0].newInstance();
            // jsono is set directly as well as through setJsonObject, so a subclass override that
            // skips super still leaves the raw request in place.
            message.jsono = request;
            message.setJsonObject(request);
            ScriptHandler handler = (ScriptHandler) pair[1].newInstance();
            // The message must be attached before action, which reads it through get_message.
            handler.set_message(message);
            handler.action();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * May be called from any thread.
     */
    public synchronized void SendMessage(ScriptMessage message) {
        JSONObject json = message.getJsonObject();
        // Put after the subclass's fields, so a "msgid" among them is overwritten by getId.
        json.put("msgid", message.getId());
        // For id 100101 with no fields this gives nativeOnReviveMessage('{"msgid":100101}'); the
        // JSON text is placed between the quotes as it is.
        String script = "nativeOnReviveMessage('" + json.toJSONString() + "')";
        // No activity, or an activity whose engine is not made yet, both count as no engine.
        GameEngine engine = PXMainActivity.Ins == null ? null : PXMainActivity.Ins.mPlugin;
        if (!connected || engine == null) {
            pending.add(script);
            return;
        }
        // The reply in hand runs before the kept ones; the lock keeps another sender from flushing
        // the same list at the same time.
        engine.runScript(script);
        for (String waiting : pending) {
            engine.runScript(waiting);
        }
        // Emptied after the flush, so the next send does not run the kept replies again.
        pending.clear();
    }
}
