/*
 * Produces the game's server list, grouped into named pages, and passes it to the SDK as JSON
 * through onServerResult. requestServers first tries a copy of the last server response kept in
 * shared preferences together with an expiry time, and otherwise fetches a new one over HTTP and
 * stores it for five minutes. Either way the "servers" text goes through parseServerList, which
 * sets pageSize for each server group and calls parseGroup. parseGroup drops servers of type 0
 * unless the SDK reports a whitelisted IP, then assembleGroup cuts the rest into pages that
 * addListParagraph fills and sorts. Success and every failure path both end in an onServerResult
 * call.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.bean.ServerModel;
import com.galvafen.sdk.model.bean.ServerPage;
import com.galvafen.sdk.model.bean.ServersModel;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServerUtil {

    private static ServerUtil serverUtil = null;

    private final String KEY_OBSOLETE_TIME = "key_obsolete_time";// 本地缓存过期时间
    private final String KEY_LOCAL_SERVER = "key_local_server";// 本地缓存key
    /**
     * Expressed in seconds, matching now(); 5 * 60 gives a 300-second lifetime.
     */
    private final long OBSOLETE_OFFSET_TIME = 5 * 60;// 本地缓存失效偏移量 s
    private int pageSize = 10;//  默认分组大小

    // 本地缓存的服务器列表数据
    private JSONObject cacheServerJSON;

    private ArrayList<ServerPage> assembleGroup(ArrayList<ServerModel> list, ArrayList<String> customs) {
        ArrayList<ServerPage> serverGroups = new ArrayList<>();
        if (list == null || list.size() == 0)
            return serverGroups;
        // Page count is rounded up: 23 servers with pageSize 10 give 2 full pages plus 1, so
        // ranges [0,10), [10,20) and [20,23).
        int pages = list.size() / pageSize;
        if (list.size() % pageSize != 0) {
            pages++;
        }
        for (int i = 0; i < pages; i++) {
            int st = i * pageSize;
            int end = (i + 1) * pageSize;
            if (end >= list.size())
                end = list.size();
            ArrayList<ServerModel> row = addListParagraph(st, end, list);
            ServerPage pageModel = new ServerPage();
            pageModel.setList(row);
            pageModel.setPage(serverGroups.size() + 1);
            // Default names show 1-based bounds, e.g. "1—10服" and "21—23服", or "21服" for a
            // one-server page.
            pageModel.setName((st + 1) + "—" + end + "服");
            if (row.size() <= 1)
                pageModel.setName((st + 1) + "服");
            // Custom names replace the defaults by position, so only the first customs.size()
            // pages get them.
            if (serverGroups.size() < customs.size()) {
                pageModel.setName(customs.get(serverGroups.size()));
            }
            serverGroups.add(pageModel);
        }

        // Pages are ordered by page number descending, putting the highest-numbered servers first.
        Collections.sort(serverGroups, new Comparator<ServerPage>() {
            @Override
            public int compare(ServerPage serverGroupModel, ServerPage t1) {
                return t1.getPage() - serverGroupModel.getPage();
            }
        });
        return serverGroups;
    }

    public static ServerUtil getInstance() {
        if (serverUtil == null) {
            serverUtil = new ServerUtil();
        }
        return serverUtil;
    }

    private ArrayList<ServerPage> parseGroup(ArrayList<ServerModel> list, ArrayList<String> customs) {
        Iterator<ServerModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            ServerModel temp = iterator.next();
            // Type-0 servers are removed through the iterator from the list passed in, before any
            // paging.
            if (temp.getType() == 0 && !GalvaFenGameSDK.getInstance().isWhiteIP()) {
                iterator.remove();
            }
        }
        return assembleGroup(list, customs);
    }

    private void parseServerList(String servers) {
        try {
            JSONObject resultObj = new JSONObject();
            ArrayList<ServersModel> serverModels = (ArrayList<ServersModel>) JSON.parseArray(servers,
                    ServersModel.class);
            for (ServersModel temp : serverModels) {
                // pageSize is an instance field overwritten for each group, so it must be set
                // before that group's parseGroup call.
                this.pageSize = temp.getPagesize();
                ArrayList<ServerModel> serverlist = temp.obtainList();
                ArrayList<ServerPage> pagelist = parseGroup(serverlist, temp.obtainCustomnames());
                temp.setGroups(pagelist);
            }
            // The reported JSON has the form {"servers": [...]} with each group's pages attached;
            // malformed input is reported as a failure carrying the exception message.
            resultObj.put("servers", serverModels);
            XYTag.add(384);
            GalvaFenGameSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "success", resultObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            GalvaFenGameSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_FAIL, e.getMessage(), null);
        }
    }

    public ArrayList<ServerModel> addListParagraph(int st, int end, List<ServerModel> list) {
        ArrayList<ServerModel> row = new ArrayList<>();
        // Copies indices st (inclusive) to end (exclusive), then orders them by server id
        // descending.
        for (int i = st; i < end; i++) {
            row.add(list.get(i));
        }
        Collections.sort(row, new Comparator<ServerModel>() {
            @Override
            public int compare(ServerModel serverModel, ServerModel t1) {
                return t1.getServerid() - serverModel.getServerid();
            }
        });
        return row;
    }

    // 获取本地缓存
    public void loadLocalCache() {
        try {
            String cache = GalvaFenSharedPUtils.getString(GalvaFenGameSDK.getInstance().getContext(), KEY_LOCAL_SERVER, "");
            // With no stored copy, cacheServerJSON keeps its previous value; a parse error clears
            // it.
            if (!StringUtil.isEmpty(cache)) {
                cacheServerJSON = JSON.parseObject(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cacheServerJSON = null;
        }
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    public void requestServers() {
        loadLocalCache();
        if (cacheServerJSON != null && cacheServerJSON.size() > 0) {
            // getLongValue gives 0 for a missing key, so a copy without an expiry always counts as
            // expired.
            long obsoleteTime = cacheServerJSON.getLongValue(KEY_OBSOLETE_TIME);// 过期时间
            long currTime = now();// 当前时间
            if (currTime < obsoleteTime) {
                XYTag.add(381);
                // A still-valid copy is parsed from its stored "servers" text and no network
                // request is made.
                parseServerList(cacheServerJSON.getString("servers"));
                LogUtil.d("not obsolete");
                return;// 无需重新拉取
            }
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        param.put("package_id", GalvaFenGameSDK.getInstance().getCurrFlag() + "");

        XYTag.add(382);
        HttpUtil.getInstance().httpGet(HttpConstant.HTTP_SEVERS_ENTRY, param, new HttpRequestCallback<JSONObject>() {

            @Override
            public void onFail(int status, String message) {
                // Every failure reaches the game as STATUS_FAIL, with a toast shown for any status
                // other than UNKNOWN.
                super.onFail(status, message);
                // Status UNKNOWN suppresses the toast, but the failure is still reported to the game.
                if (status != HttpConstant.UNKNOWN) {
                    GalvaFenToast.showToastLong(GalvaFenGameSDK.getInstance().getContext(), message);
                }
                GalvaFenGameSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_FAIL, message, null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                XYTag.add(383);
                String servers = result.getString("servers");
                // The list is reported first; parseServerList catches its own errors, so the
                // response is stored even when its parsing failed.
                parseServerList(servers);
                // 缓存5分钟后过期
                result.put(KEY_OBSOLETE_TIME, now() + OBSOLETE_OFFSET_TIME);

                cacheServerJSON = result;
                GalvaFenSharedPUtils.putString(GalvaFenGameSDK.getInstance().getContext(), KEY_LOCAL_SERVER, result.toJSONString());
            }
        }.callbackOnUI(GalvaFenGameSDK.getInstance().getContext()));

    }

}
