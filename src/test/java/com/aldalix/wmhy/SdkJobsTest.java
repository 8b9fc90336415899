/*
 * Covers SDK work the app does for the login page and the game script: sign-in, server lists,
 * payment, role data, the float window, plugins, permissions and tracking posts. Most tests start
 * through inGame, which enters the engine and connects the script, then send JSON and read replies
 * with awaitPage or awaitScript. Results on the platform side come from lines logged under a tag
 * (HMSAgent, RecordingData), from Stub's received posts and from dialogs. The whitelist file one
 * test writes is deleted after every test.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.utils.CommonUtils;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginLocator;
import com.galvafen.sdk.plugins.trackingio.GalvaFenData;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;
import com.galvafen.sdk.utils.permission.PermissionConstant;
import com.galvafen.sdk.utils.permission.PermissionsManager;
import com.galvafen.sdk.widget.Html5RootViewDialog;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(AppRunner.class)
public class SdkJobsTest {

    /**
     * The shared body of a 101208 request stops at extension. ORDER and WEB_ORDER each close it
     * with their own extension, a JSON string inside the JSON, hence the escaped quotes. A price
     * of 600 is logged as amount=6.00.
     */
    private static final String PAY = "{\"msgid\":101208,\"fixpay\":1,\"productId\":60,\"productName\":\"60元宝\","
            + "\"productDesc\":\"60元宝\",\"ratio\":10,\"coinName\":\"元宝\",\"price\":600,\"buyNum\":1,"
            + "\"serverID\":\"S1\",\"serverName\":\"一区\",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"vip\":\"2\",\"orderID\":\"o-1001\",\"extension\":";

    /** A channel order: the extension carries the merchant and the server's sign. */
    private static final String ORDER = PAY + "\"{\\\"company\\\":\\\"Stand-in Co\\\",\\\"sign\\\":\\\"s1\\\"}\"}";

    /** An order whose extension asks for the web pay page. */
    private static final String WEB_ORDER = PAY + "\"{\\\"pm\\\":1,\\\"url\\\":\\\"pay/web?order=o-1001\\\"}\"}";

    /**
     * The whitelist path comes from Stub.file. Only one test writes it, and dropWhitelist removes
     * it after each test.
     */
    private final Path whitelist = Stub.file("server.json");

    @After
    public void dropWhitelist() throws IOException {
        // deleteIfExists lets tests that never wrote the file pass.
        Files.deleteIfExists(whitelist);
    }

    private static App inGame() {
        App app = App.start();
        app.enterEngine("12");
        app.connect();
        return app;
    }

    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static String device() {
        return GalvaFenDeviceUtils.getDeviceId(GalvaFenGameSDK.getInstance().getContext());
    }

    private static JSONObject user() {
        // Passing key_sdk_user_info through JSON text lets it be read as a JSONObject whatever
        // type the SDK keeps it as.
        return JSON.parseObject(JSON.toJSONString(GalvaFenGameSDK.getInstance().getSdkParams().getObject("key_sdk_user_info")));
    }

    @Test
    public void pageLoginGetsPlatformTokenForHuaweiPlayer() {
        App app = App.start();

        app.page("{\"msgid\":1002}");

        JSONObject login = app.awaitPage(1002);
        assertEquals(0, login.getIntValue("code"));
        assertFalse(login.getBooleanValue("isSwitch"));
        assertEquals(user().getString("token"), login.getString("token"));
        assertEquals("3", login.getString("currflag"));
        JSONObject token = Stub.received("/oauth/token", "device_id", device()).get(0);
        // The token request's sid is Base64 JSON that holds the playerId, and the SDK's openid
        // must be hw_ followed by it.
        JSONObject session = JSON.parseObject(new String(Base64.decode(token.getString("sid"), Base64.NO_WRAP)));
        assertEquals("hw_" + session.getString("playerId"), user().getString("openid"));
    }

    @Test
    public void failedSignInReachesThePageAsAFailure() {
        App app = App.start();

        // The failure result goes straight into the SDK, with no page request, and must still
        // reach the page as a 1002 reply with a nonzero code.
        GalvaFenGameSDK.getInstance().onResult(100004, "game login FAIL: onResult: retCode=7");

        assertNotEquals(0, app.awaitPage(1002).getIntValue("code"));
    }

    @Test
    public void failedInitAsksToRestart() {
        App.start();

        GalvaFenGameSDK.getInstance().onResult(100002, "init fail");

        Stub.waitFor("the init failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("西游SDK初始化失败，请重新启动游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void compressedTextCutShortComesBackAsItsBytes() {
        // ZlibCompress returns Base64. Decoding it and keeping the first half of the bytes gives a
        // cut-short stream.
        byte[] whole = Base64.decode(CommonUtils.ZlibCompress("{\"servers\":[{\"groups\":[]}]}"), Base64.NO_WRAP);
        byte[] cut = Arrays.copyOf(whole, whole.length / 2);

        // For a stream it cannot finish, ZlibUncompress is expected to return the decoded input
        // bytes as a string.
        assertEquals(new String(cut), CommonUtils.ZlibUncompress(Base64.encodeToString(cut, Base64.NO_WRAP)));
    }

    @Test
    public void scriptLoginTwiceReportsTheSwitch() {
        App app = inGame();

        app.script("{\"msgid\":101201}");
        JSONObject first = app.awaitScript(101103);
        // The second 101103 is looked for only after this index; awaitScript alone would find the
        // first at once.
        int sent = app.toScript().size();
        app.script("{\"msgid\":101201}");
        Stub.waitFor("the second login", () -> App.last(app.toScript().subList(sent, app.toScript().size()), 101103) != null);
        JSONObject second = app.awaitScript(101103);

        assertEquals(1, first.getIntValue("code"));
        assertFalse(first.getBooleanValue("isSwitch"));
        assertTrue(second.getBooleanValue("isSwitch"));
        assertNotNull(second.getString("token"));
    }

    @Test
    public void pageServerListIsGroupedInPagesWithoutWhiteListServers() {
        App app = App.start();
        // The page signs in and its 1002 reply arrives before the list is asked for with 1003.
        app.page("{\"msgid\":1002}");
        app.awaitPage(1002);

        app.page("{\"msgid\":1003}");

        JSONObject category = app.awaitPage(1003).getJSONArray("servers").getJSONObject(0);
        JSONArray groups = category.getJSONArray("groups");
        // Three groups are expected: the first is named for servers 11 to 12 and the third holds
        // server 5. Server 900 appears nowhere, since this test writes no whitelist.
        assertEquals(3, groups.size());
        assertEquals("11—12服", groups.getJSONObject(0).getString("name"));
        assertEquals("一区", groups.getJSONObject(2).getString("name"));
        assertEquals(5, groups.getJSONObject(2).getJSONArray("list").getJSONObject(0).getIntValue("serverid"));
        assertFalse(JSON.toJSONString(groups).contains("\"serverid\":900"));
    }

    @Test
    public void scriptServerListComesCompressedAndHoldsWhiteListServersForWhiteListUser() throws IOException {
        Files.write(whitelist, "{\"appKey\":\"YOUR_APP_KEY\",\"whitelist\":[\"127.0.0.1\"]}".getBytes(StandardCharsets.UTF_8));
        App app = inGame();
        app.script("{\"msgid\":101201}");
        app.awaitScript(101103);

        app.script("{\"msgid\":101205}");

        // The 101102 result is compressed text and is uncompressed before parsing. With the
        // whitelist, server 900 leads the first group.
        String result = CommonUtils.ZlibUncompress(app.awaitScript(101102).getString("result"));
        JSONArray groups = JSON.parseObject(result).getJSONArray("servers").getJSONObject(0).getJSONArray("groups");
        assertEquals(3, groups.size());
        assertEquals(900, groups.getJSONObject(0).getJSONArray("list").getJSONObject(0).getIntValue("serverid"));
    }

    @Test
    public void payGoesToHuaweiBillingWhichAnswersUnpaid() {
        App app = inGame();

        app.script(ORDER);

        // With no pay result set, status 1000010 is expected, and HMSAgent logs the orderID as
        // requestId with price 600 as 6.00.
        assertEquals(1000010, app.awaitScript(101107).getIntValue("status"));
        assertTrue(log("HMSAgent").contains("pay requestId=o-1001 amount=6.00"));
    }

    @Test
    public void paidAndAwaitedOrdersAreReportedAsSuccessAndWait() {
        App app = inGame();

        // setPayResult picks HMSAgent's next answer: 0 leads to status 100009, and 30005 to
        // 1000011.
        HMSAgent.Pay.setPayResult(0);
        app.script(ORDER);
        assertEquals(100009, app.awaitScript(101107).getIntValue("status"));

        HMSAgent.Pay.setPayResult(30005);
        app.script(ORDER);
        // awaitScript returns the newest 101107, which stays the first answer until the second
        // arrives, so the wait loops until the status changes.
        Stub.waitFor("the second result", () -> app.awaitScript(101107).getIntValue("status") != 100009);
        assertEquals(1000011, app.awaitScript(101107).getIntValue("status"));
    }

    @Test
    public void payAmountIsInYuanWithAPointInAnyLocale() {
        Locale locale = Locale.getDefault();
        // GERMANY writes decimals with a comma, yet price 50 must be logged as 0.50. The JVM-wide
        // default is put back in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            App app = inGame();

            app.script(ORDER.replace("\"price\":600", "\"price\":50"));

            app.awaitScript(101107);
            assertTrue(log("HMSAgent").contains("pay requestId=o-1001 amount=0.50"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The script orders through the web pay page, which opens over the game. */
    private static Dialog payPage(App app) {
        app.script(WEB_ORDER);
        Stub.waitFor("the pay page", () -> ShadowDialog.getLatestDialog() instanceof Html5RootViewDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payPageRefreshesTheLastFailedPageAndItsResultClosesTheLoadingDialog() {
        App app = inGame();
        Dialog page = payPage(app);
        // The web view is found by the resource name xy_h5_web_view, and its client is taken from
        // the shadow so errors and urls can be fed to it directly.
        WebView web = page.findViewById(GalvaFenResourceUtil.getId(app.activity, "xy_h5_web_view"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        for (String failed : new String[]{"https://api.example/pay/a", "https://api.example/pay/b"}) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", failed);
            // Each load error opens an alert. Its negative button and idling the main looper let
            // the page refresh.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // pay/a is loaded once, by the first refresh, and pay/b by the second: each refresh
        // reloads the url that failed last.
        assertEquals(1, Collections.frequency(PageShadow.loaded, "https://api.example/pay/a"));
        assertTrue(PageShadow.loaded.contains("https://api.example/pay/b"));

        client.shouldOverrideUrlLoading(web, "galvafen://pay?what=WHAT_LOADING_SHOW&where=WHERE_PAY");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.shouldOverrideUrlLoading(web, "galvafen://pay?what=WHAT_PAY_SUCCESS&where=WHERE_PAY");

        assertEquals(100009, app.awaitScript(101107).getIntValue("status"));
        assertFalse(page.isShowing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void extensionAskingForWebPayOpensThePayPage() {
        App app = inGame();

        Dialog dialog = payPage(app);
        assertTrue(dialog.isShowing());
        assertTrue(PageShadow.loaded.contains("https://api.example/pay/web?order=o-1001"));
        assertFalse(log("HMSAgent").toString().contains("pay requestId"));
    }

    @Test
    public void roleDataGoesToHuaweiAndToReportServer() {
        App app = inGame();
        app.script("{\"msgid\":101201}");
        app.awaitScript(101103);

        app.script("{\"msgid\":101206,\"type\":2,\"serverID\":\"S1\",\"serverName\":\"一区\",\"roleID\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"roleCTime\":1700000000,\"roleLevelIMTime\":1700000100,"
                + "\"money\":\"50\",\"vipLevel\":\"2\",\"rolePower\":\"999\"}");

        // Type 2 role data reaches savePlayerInfo with area from serverID and rank from roleLevel,
        // and is also posted to extraData with the user's openid.
        assertTrue(log("HMSAgent").contains("savePlayerInfo area=S1 rank=10 role=Hero sociaty=无"));
        Stub.waitFor("the role report", () -> !Stub.received("/report/extraData", "device_id", device()).isEmpty());
        JSONObject role = Stub.received("/report/extraData", "device_id", device()).get(0);
        assertEquals("2", role.getString("type"));
        assertEquals("r1", role.getString("rid"));
        assertEquals(user().getString("openid"), role.getString("openid"));
    }

    @Test
    public void updateOnlyAndTypeZeroRoleDataAreOnlyKeptForLogout() {
        App app = inGame();
        // justupdate "1" and type 0 skip savePlayerInfo. The last message's serverID, S9, is what
        // the logout post carries as sid.
        app.script("{\"msgid\":101206,\"type\":2,\"justupdate\":\"1\",\"serverID\":\"S7\",\"roleLevel\":\"7\"}");
        app.script("{\"msgid\":101206,\"type\":0,\"serverID\":\"S9\",\"roleID\":\"r9\",\"roleLevel\":\"9\","
                + "\"roleCTime\":1,\"roleLevelIMTime\":2}");
        assertFalse(log("HMSAgent").toString().contains("savePlayerInfo"));

        app.script("{\"msgid\":100204}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Stub.waitFor("logout data", () -> !Stub.received("/report/extraData", "device_id", device()).isEmpty());
        List<JSONObject> reports = Stub.received("/report/extraData", "device_id", device());
        // Only the logout, type 4, is posted; the two role messages post nothing.
        assertEquals(1, reports.size());
        assertEquals("4", reports.get(0).getString("type"));
        assertEquals("S9", reports.get(0).getString("sid"));
    }

    @Test
    public void floatMenuRequestShowsHuaweiFloatWindow() {
        App app = inGame();
        // Pausing hides the float window first, so its showing afterwards is due to the 101210
        // request with state 1.
        app.controller.pause();
        Stub.waitFor("the float window hidden", () -> floatWindow(app) == null);

        app.script("{\"msgid\":101210,\"state\":1}");

        Stub.waitFor("the float window", () -> floatWindow(app) != null);
        assertEquals(View.VISIBLE, floatWindow(app).getVisibility());
    }

    private static View floatWindow(App app) {
        // Finds the window by the view tag hms_float_window in the activity's decor view; null
        // when it is absent.
        return app.activity.getWindow().getDecorView().findViewWithTag("hms_float_window");
    }

    /**
     * A Plugin subtype with no implementation, so locate returns null for it.
     */
    private interface NoSuchPlugin extends Plugin {
    }

    @Test
    public void unknownPluginIsNotFoundAndKnownOnesStillAre() {
        assertNull(PluginLocator.locate(NoSuchPlugin.class));
        assertNotNull(PluginLocator.locate(GalvaFenData.class));
    }

    @Test
    public void grantedPermissionsNeedNoListener() {
        // A plain Activity, not the app's, with the permission already granted, so a null listener
        // must not throw.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(PermissionConstant.PERMISSION_PHONE_STATE);

        PermissionsManager.getInstance().requestPermissions(activity, PermissionConstant.PERMISSION_PHONE_STATE, null, 7);
    }

    @Test
    public void cloudPostsReachTheTrackingPlugin() {
        App app = inGame();

        // cloudtype 1 to 4 log register, login, order and pay under RecordingData, built from uid,
        // orderno, money and the product fields.
        app.script("{\"msgid\":101220,\"cloudtype\":1,\"uid\":\"u1\"}");
        app.script("{\"msgid\":101220,\"cloudtype\":2,\"uid\":\"u1\"}");
        app.script("{\"msgid\":101220,\"cloudtype\":3,\"orderno\":\"o-1\",\"money\":600,\"ext\":\"e\"}");
        app.script("{\"msgid\":101220,\"cloudtype\":4,\"orderno\":\"o-1\",\"money\":600,\"productid\":\"60\","
                + "\"productname\":\"60元宝\",\"productcount\":\"2\"}");

        List<String> events = log("RecordingData");
        assertTrue(events.contains("register [ accountId:u1, loginMethod:mobile, success:true ]"));
        assertTrue(events.contains("login [ accountId:u1, loginMethod:mobile, success:true ]"));
        // The order line has no product fields. The pay line adds payChannel alipay and
        // contentType null, which no message sets.
        assertTrue(events.contains("order [ transactionId:o-1, currencyType:CNY, extension:e, currencyAmount:600 ]"));
        assertTrue(events.contains("pay [ transactionId:o-1, currencyType:CNY, currencyAmount:600, productName:60元宝, "
                + "productId:60, productCount:2, payChannel:alipay, contentType:null ]"));
    }
}
