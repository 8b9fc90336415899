package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import eldetia.customs.SVDraw;
import eldetia.game.conch.LayaConch5;

@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void bootPageLeadsToEngineWithStartUrl() {
        App app = App.start();

        app.page("{\"msgid\":1001}");
        JSONObject device = app.awaitPage(1001);
        assertEquals("3", device.getString("currflag"));
        assertEquals("1903221715", device.getString("versioncode"));

        String vf = Base64.encodeToString("{\"selectpackver\":\"12\"}".getBytes(), Base64.NO_WRAP);
        app.page("{\"msgid\":1011,\"vfparams\":\"" + vf + "\"}");
        Stub.waitFor("the engine", () -> app.activity.mPlugin != null);

        List<JSONObject> starts = Stub.received("/client_php/px_start.php");
        JSONObject start = starts.get(starts.size() - 1);
        assertEquals("12", start.getString("clientversion"));
        assertEquals("1062", start.getString("appchannel"));
        assertEquals("https://static.example/game/12/index.js", PXGameMain.Ins.clientParams.getString("urlindex"));
        LayaConch5 conch = (LayaConch5) app.activity.mPlugin.mLayaGameEngine;
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        assertSame(conch.getAbsLayout(), content.getChildAt(0));
        assertTrue(conch.m_pLayaWebView.getChildAt(0) instanceof SVDraw);
    }
}
