/*
 * Starts the reporting pipeline and routes each event map by its upload-type marker. init attaches
 * a hidden 1x1 GL view and fetches the server time and client IP in the background. It then opens
 * the local database, starts the resender, the special-data reporter and the crash handler, and
 * polls once a second until canReport passes. On that pass it moves pending logs into storage,
 * starts the tag scheduler, records the install event once and, after comparing stored version
 * info, a startup or upgrade event, then cancels the poll. dispatch sends immediate events to the
 * collection table or, for type "3", to SpecialDataReporter, and sends batch events to
 * BatchEventCache.
 */
package com.weltazo;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.weltazo.config.ApiConfig;
import com.weltazo.executor.TaskExecutor;
import com.weltazo.model.DataUploadType;
import com.weltazo.model.ReportInfo;
import com.weltazo.model.ReportParams;
import com.weltazo.model.SPConstant;
import com.weltazo.utils.CrashHandler;
import com.weltazo.utils.ModelConverter;
import com.weltazo.utils.ReportParamsBuilder;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.gpu.GpuGLSurfaceView;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.log.TagScheduler;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.galvafen.sdk.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.widget.SDKSettingMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up reporting and sends events either to immediate local storage or to the batch cache,
 * based on galvafen_data_type.
 */
public class GameDataReporter {

    public static GameDataReporter instance;

    // 是否已开始上报
    private boolean reportStarted = false;
    // The periodic check that starts reporting; it ends itself once reporting has started.
    private ScheduledFuture<Void> startCheck;

    /**
     * Set by init; checkVersionMeta, the install flag and EventResender's network check all read
     * it, so they depend on init having run.
     */
    private Activity activity;

    public static GameDataReporter getInstance() {
        if(instance == null) {
            instance = new GameDataReporter();
        }
        return instance;
    }

    /**
     * Maps without the marker are logged and dropped; a marker matching neither the immediate nor
     * the batch code is dropped without a log.
     */
    private void dispatch(Map<String, String> data) {
        if(data == null || data.size() == 0 || !data.containsKey(DataUploadType.TYPE_KEY) ) {
            LogUtil.e("report data is null or report data sie 0");
            return;
        }

        if(data.get(DataUploadType.TYPE_KEY).equals(DataUploadType.IMMEDIATE.getCode())) {
            // Immediate events of type "3" go to SpecialDataReporter, which keeps only the latest
            // one until its next write.
            if(data.containsKey("type") && data.get("type").equals("3")) {
                SpecialDataReporter.getInstance().addSpecialData(data);
            } else {
                // 存到本地
                DataBaseUtil.getInstance().getCollection().insert(JSON.toJSONString(data));
            }
        } else if(data.get(DataUploadType.TYPE_KEY).equals(DataUploadType.BATCH.getCode())) {
            // 存储到缓存
            BatchEventCache.getInstance().addEvent(data);
        }
    }

    /**
     * Reporting waits for the time offset, client IP, both GPU values and a successful settings
     * response; this class writes only the first two, in fetchNetworkInfo.
     */
    private boolean canReport() {
        return ReportParams.getInstance().containsKey(ReportParams.KEY_TIME_OFFSET)
                && ReportParams.getInstance().containsKey(ReportParams.KEY_IPA_ADDRESS)
                && ReportParams.getInstance().containsKey(ReportParams.KEY_GPU_RENDER)
                && ReportParams.getInstance().containsKey(ReportParams.KEY_GPU_VENDOR)
                && SDKSettingMgr.getInstance().getApiResponseStatus() == SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS;
    }

    private void addGpuView() {
        // 获取当前 Activity 的窗口视图
        XYTag.add(213);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // 创建 GpuGLSurfaceView
        GpuGLSurfaceView customGLSurfaceView = new GpuGLSurfaceView(activity);
        // 设置 1x1 大小和透明背景
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        customGLSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        customGLSurfaceView.setLayoutParams(layoutParams);

        // 将customGLSurfaceView添加到rootView
        rootView.addView(customGLSurfaceView);
        XYTag.add(214);
    }

    private void fetchNetworkInfo() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 获取时间戳
                XYTag.add(218);
                String url = "http://analytics.example/tools/timestamp";
                String responseStr = HttpUtil.getInstance().httpSynGet(url, new HashMap<>());
                // -1 is taken as a failed read; the offset then falls back to 0, so canReport can
                // still pass and server time equals local time.
                long time = DataFormatUtil.formatLong(responseStr);
                if(time == -1) {
                    ReportParams.getInstance().put(ReportParams.KEY_TIME_OFFSET, 0);
                }else {
                    // Example: server time 1000500 and local time 1000000 give an offset of 500,
                    // which getServerTime later adds back to the local clock.
                    long offset = time - GalvaFenDeviceUtils.getLocalTime();
                    ReportParams.getInstance().put(ReportParams.KEY_TIME_OFFSET, offset);
                }

            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 获取ip
                String url = "https://analytics.example/tools/clientip";
                String responseStr = HttpUtil.getInstance().httpSynGet(url, new HashMap<>());
                // The raw response body is stored as the address as it comes.
                ReportParams.getInstance().put(ReportParams.KEY_IPA_ADDRESS, responseStr);
            }
        });
    }

    private void reportInstallOnce() {
        // 检查安装事件是否已经添加了
        boolean installFlag = GalvaFenSharedPUtils.getBoolean(activity, ApiConfig.INSTALL_REPORTED_KEY, false);
        if(installFlag) {
            LogUtil.d("安装事件已经添加");
        } else {

            // 未记录过安装事件，则上报安装事件
            XYTag.add(224);
            Map<String, String> data = new HashMap<>();
            dispatch(ReportParamsBuilder.buildInstallParams(data));
            // The flag is set right after dispatch, whether or not the event reached storage.
            GalvaFenSharedPUtils.putBoolean(activity, ApiConfig.INSTALL_REPORTED_KEY, true);
            XYTag.add(225);
        }
    }

    private void reportStartup() {
        // pid 改变且版本号升高时上报
        Map<String, String> data = new HashMap<>();
        dispatch(ReportParamsBuilder.buildReInstallParams(data));
    }


    private void reportVersionChange() {
        // 上报升级事件
        try {
            // Before case 3 calls this, checkVersionMeta has already written the current info
            // under this key, so ver_name is the new version's name. If the stored text fails to
            // parse, the exception is printed and no event is sent.
            String meta_info_str = GalvaFenSharedPUtils.getString(activity, SPConstant.SP_KEY_APK_META_INFO, "");
            JSONObject bufferMetaInfo = new JSONObject(meta_info_str);
            String ver_name = bufferMetaInfo.getString(SPConstant.J_KEY_VER_NAME);
            Map<String, String> data = new HashMap<>();
            dispatch(ReportParamsBuilder.buildUpgradeParams(data, ver_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the current version code, version name and pid. On a JSON error an empty object is
     * returned, whose null fields make the version comparisons fall through to 0.
     */
    private JSONObject buildMetaInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(SPConstant.J_KEY_VER_CODE, GalvaFenDeviceUtils.getVersionCode());
            json.put(SPConstant.J_KEY_VER_NAME, GalvaFenDeviceUtils.getVersionName());
            json.put(SPConstant.J_KEY_PID, GalvaFenGameSDK.getInstance().getCurrFlag());
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Order matters: activity is set first because the GPU view, preferences and network checks
     * use it, and the database is initialized before the resender starts reading it.
     */
    public void init(Activity act) {
        activity = act;
        addGpuView();
        // 去获取网络数据
        fetchNetworkInfo();
        // 初始化数据库
        DataBaseUtil.getInstance().init(activity);

        XYTag.add(217);

        // 重新发送日志
        EventResender.getInstance().resendPending();

        // 特殊数据上报器初始化
        SpecialDataReporter.getInstance().init(activity);

        // 应用崩溃处理类初始化
        CrashHandler.getInstance().install();

        // Runs every second after a 1 second delay until canReport is true; the start sequence
        // then runs once, and cancel(false) ends the schedule without interrupting this run.
        startCheck = TaskExecutor.getInstance().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if(canReport()) {
                    XYTag.add(219);
                    // Read through isReportStarted; nothing here resets it.
                    reportStarted = true;

                    // 日志入库
                    DataBaseUtil.getInstance().getLogs().insertPending();
                    // 日志上报启动
                    TagScheduler.getInstance().start();

                    // 上报安装事件
                    reportInstallOnce();

                    // 显示 ReportParams.getInstance():
                    LogUtil.d("base params：" + ReportParams.getInstance());
                    // 上报启动事件、安装事件、升级事件
                    int checkId = checkVersionMeta(SPConstant.SP_KEY_APK_META_INFO);
                    switch (checkId) {
                        case 2:
                            // 上报启动事件
                            reportStartup();
                            break;
                        case 3:
                            // 上报升级事件
                            reportVersionChange();
                            break;
                    }

                    // 结束当前周期任务
                    startCheck.cancel(false);
                }
            }
        }, 1L, 1L, TimeUnit.SECONDS);
    }

    public <T extends ReportInfo> void reportModel(T model) {
        dispatch(ReportParamsBuilder.markAsBatch(ModelConverter.toMap(model)));
    }

    public <T extends UserExtraData> void reportUserExtra(T userExtraData) {
        dispatch(ReportParamsBuilder.buildRoleParams(userExtraData));
    }

    public void reportEvent(String evt) {
        dispatch(ReportParamsBuilder.buildUpdateParams(new HashMap<>(), evt));
    }

    public void reportEventPair(String eventName, String eventValue) {
        dispatch(ReportParamsBuilder.markAsBatch(ModelConverter.toMap(new ReportInfo(eventName, eventValue))));
    }

    /**
     *  比较当前版本信息与本地缓存的版本信息
     *  当返回0时，无需上报，
     *            1 时为首次保存版本信息
     *            2 时为 pid 改变且版本号升高
     *            3 时为 pid 未变且版本号升高
     */
    public int checkVersionMeta(String metaInfoKey) {

        // Example: stored pid a with code 10. Current pid b with code 11 gives 2, pid a with code
        // 11 gives 3, and code 10 or lower gives 0 with the stored info left unchanged.
        int result = 0;
        JSONObject metaInfo = buildMetaInfo();

        // 如果xiyou:apk:meta:info 不存在，则保存并返回 1
        if(!GalvaFenSharedPUtils.contains(activity, metaInfoKey)) {
            GalvaFenSharedPUtils.putString(activity, metaInfoKey, String.valueOf(metaInfo));
            result = 1;
        }else {
            //否则比较 pid 和 ver_code 两个字段，并更新本地存储。
            try {
                String meta_info_str = GalvaFenSharedPUtils.getString(activity, metaInfoKey, "");
                JSONObject bufferMetaInfo = new JSONObject(meta_info_str);

                LogUtil.i("metaInfo:" + metaInfo + ", bufferMetaInfo:" + bufferMetaInfo);

                // 1、pid 改变且 ver_code 升高：则更新，返回 2
                if(!metaInfo.isNull(SPConstant.J_KEY_PID) && !metaInfo.isNull(SPConstant.J_KEY_VER_CODE)
                        && !bufferMetaInfo.isNull(SPConstant.J_KEY_PID) && !bufferMetaInfo.isNull(SPConstant.J_KEY_VER_CODE)
                        && !metaInfo.get(SPConstant.J_KEY_PID).equals(bufferMetaInfo.get(SPConstant.J_KEY_PID))
                        && metaInfo.getInt(SPConstant.J_KEY_VER_CODE) > bufferMetaInfo.getInt(SPConstant.J_KEY_VER_CODE))
                {
                    GalvaFenSharedPUtils.putString(activity, metaInfoKey, metaInfo.toString());
                    result = 2;
                }
                // 2、pid 未变且 ver_code 升高：则更新，返回 3
                else if(!metaInfo.isNull(SPConstant.J_KEY_PID) && !metaInfo.isNull(SPConstant.J_KEY_VER_CODE)
                        && !bufferMetaInfo.isNull(SPConstant.J_KEY_PID) && !bufferMetaInfo.isNull(SPConstant.J_KEY_VER_CODE)
                        && metaInfo.get(SPConstant.J_KEY_PID).equals(bufferMetaInfo.get(SPConstant.J_KEY_PID))
                        && metaInfo.getInt(SPConstant.J_KEY_VER_CODE) > bufferMetaInfo.getInt(SPConstant.J_KEY_VER_CODE))
                {
                    GalvaFenSharedPUtils.putString(activity, metaInfoKey, metaInfo.toString());
                    result = 3;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public boolean isReportStarted() {
        return reportStarted;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Writes whatever both reporters have buffered into the collection table without waiting for
     * their periodic tasks; nothing is posted over the network here.
     */
    public void flushAll() {
        BatchEventCache.getInstance().flush();
        SpecialDataReporter.getInstance().flushSpecialData();
    }

    public void stopTasks() {
        // Shuts down the executor from TaskExecutor.getInstance(), the same call the start poll,
        // the resender and both periodic writers were scheduled through.
        TaskExecutor.getInstance().shutdown();
    }

    public long getServerTime() {
        // Local time shifted by the offset from fetchNetworkInfo, or plain local time while no
        // offset is stored.
        return ReportParams.getInstance().getLong(ReportParams.KEY_TIME_OFFSET, 0L) + GalvaFenDeviceUtils.getLocalTime();
    }


}
