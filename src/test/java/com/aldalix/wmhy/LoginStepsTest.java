/*
 * Checks that one login run posts exactly the five expected steps to the log endpoint. The test
 * starts the app, enters the engine with pack version 12, connects the script and sends msgid
 * 100203. It then waits for the posts tagged with this run's PXLoginStep sign, sorts them and
 * compares them as text.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.control.PXLoginStep;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class LoginStepsTest {

    private static List<JSONObject> posts() {
        // Filtering on gid equal to PXLoginStep.Ins.sign keeps only the posts of this run's login.
        return Stub.received("/FrontNew/log.jsp", "gid", String.valueOf(PXLoginStep.Ins.sign));
    }

    private static List<String> steps() {
        List<String> steps = new ArrayList<>();
        for (JSONObject post : posts()) {
            steps.add(post.getString("type") + " " + post.getJSONObject("content").getString("content"));
        }
        return steps;
    }

    @Test
    public void eachStepOfTheLoginReachesTheLogServer() {
        App app = App.start();
        app.enterEngine("12");
        app.connect();
        app.script("{\"msgid\":100203}");

        Stub.waitFor("five steps", () -> steps().size() == 5);
        List<String> steps = steps();
        // The posts may arrive in any order, so they are sorted as strings, not numbers. That is
        // why "15 ..." follows "101 ..." and "10 ..." comes first.
        steps.sort(null);
        assertEquals("[10 [Native]onCreate, 100 GalvaFenSDK初始化成功, 101 引擎初始化完成, "
                + "15 [Native]ResAppConnectMsg, 20 [Native]ResCloseMaskMsg]", steps.toString());
        for (JSONObject post : posts()) {
            assertEquals("mobilelogin", post.getString("c"));
            if (post.getString("type").equals("10")) {
                assertEquals("1062", post.getJSONObject("content").getString("gcid"));
            }
        }
    }
}
