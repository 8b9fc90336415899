/*
 * Holds the process-wide SDK configuration fetched from the server and drives the config part of
 * SDK initialization. initSDKSetting stores the activity, schedules user and payment module setup
 * on the UI thread, then posts the config request. The request's callback parses the response into
 * the shared SDKSetting and may start an upgrade prompt. On success, failure or early return it
 * then calls apiResponse, which combines this class's status with CallbackProxy's, followed by the
 * caller's InitCallback. globalSDKSetting stays null until a response parses.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.GameDataReporter;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.CallbackProxy;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.PayManager;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.model.bean.SDKSetting;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.callback.HttpRequestCallback;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.utils.update.DefaultPackageInstaller;

/**
 * 
 * SDK设置管理
 * 
 */
public class SDKSettingMgr {

	/** SDK全局设置 */
	private SDKSetting globalSDKSetting;
	private static SDKSettingMgr _INSTANCE;
	private Activity mActivity;

	/** TAG */
	private static final String TAG = SDKSettingMgr.class.getSimpleName();

	/** API返回状态 */
	public enum ApiResponseStatus {
		/**
		 * 初始化状态
		 */
		RESPONSE_NO,
		/**
		 * 失败
		 */
		RESPONSE_FAIL,
		/**
		 * 初始化成功
		 */
		RESPONSE_SUCCESS,
	}

	/** API返回状态变量 */
	private ApiResponseStatus apiResponseStatus = ApiResponseStatus.RESPONSE_NO;

	/**
	 * Stays RESPONSE_NO until the config request's callback runs; both its success and failure
	 * paths then set RESPONSE_SUCCESS.
	 */
	public ApiResponseStatus getApiResponseStatus() {
		return this.apiResponseStatus;
	}

	/**
	 * 获取实例
	 * 
	 * @return SDK设置管理实例instance
	 */
	public synchronized static SDKSettingMgr getInstance() {
		if (_INSTANCE == null) {
			synchronized (Object.class) {
				if (_INSTANCE == null) {
					_INSTANCE = new SDKSettingMgr();
				}
			}
		}
		return _INSTANCE;
	}

	/**
	 * 获取全局的SDK设置，此方法返回值可能为null,因为是异步请求配置文件
	 * @return SDK全局设置(如果配置为还没获取到，则为null)
	 */
	public SDKSetting getGlobalSDKSetting() {
		return this.globalSDKSetting;
	}

	/**
	 * 初始化SDK设置管理，从服务器获取SDK的配置
	 * 
	 * @param activity 上下文
	 * @param callback 回调执行方法接口
	 */
	public void initSDKSetting(Activity activity, final InitCallback callback) {
		// mActivity must be set before continueSDKLogic runs, because that method posts to this
		// activity's UI thread.
		this.mActivity = activity;
		continueSDKLogic();
		XYTag.add(220);
		HttpUtil.getInstance().httpPost(HttpConstant.HTTP_CONFIG_INIT, new BLRequestParam<>(), new HttpRequestCallback() {
            public void handleConfigResponse(JSONObject jsonData) {
                try {
                    XYTag.add(221);
                    LogUtil.d(jsonData.toString());
                    SDKSettingMgr.this.globalSDKSetting = JSON.parseObject(jsonData.toString(),SDKSetting.class);
                    String support = SDKSettingMgr.this.globalSDKSetting.getSupport();
                    // The support field is itself a JSON string. Only when it is non-empty and has
                    // an installed key is the install status overwritten; for example
                    // {"installed":1} sets 1.
                    if(support!=null && !"".equals(support)){
                    JSONObject supportJson = JSON.parseObject(support);
                    if(supportJson.containsKey("installed")){
                    	SDKSettingMgr.this.globalSDKSetting.setInstallStatus(supportJson.getIntValue("installed"));
                    }
                    }
                    SDKSettingMgr.this.apiResponseStatus = ApiResponseStatus.RESPONSE_SUCCESS;

                    // 判断版本相关的也是在此处
                    if(globalSDKSetting == null || globalSDKSetting.getUpgrade() == null) return;
                    // The version name is reported and the upgrade dialog shown only when
                    // compareAPKVersionCode accepts the server's version code.
                    if(!DefaultPackageInstaller.compareAPKVersionCode(mActivity,
                            globalSDKSetting.getUpgrade().getVersionCode())) return;

                    GameDataReporter.getInstance().reportEvent(globalSDKSetting.getUpgrade().getVersionName());
                    new UpgradeDownloadDialog().checkUpdate(globalSDKSetting, new UpgradeDownloadDialog.UpgradeCallback() {
                        @Override
                        public void onConfirm() {
                        }
                    });

                } catch(Exception e) {
                    LogUtil.e("initSDKSetting",e);
                    SDKSettingMgr.this.apiResponseStatus = ApiResponseStatus.RESPONSE_SUCCESS;
                }
                finally {
                	// Runs after a parsed response, a thrown exception or an early return alike,
                	// so the caller's callback is invoked once per successful response.
                	SDKSettingMgr.this.apiResponse();
                	callback.onComplete();
                }
                
            }

            
		    @Override
		    public void onSuccess(Object data) {
		        // The success payload is cast to the fastjson JSONObject here, before
		        // handleConfigResponse's try block is entered.
		        handleConfigResponse((JSONObject) data);
		    }

		    @Override
		    public void onFail(int code, String msg) {
		        // Mirrors the finally block of handleConfigResponse: set the status, report the
		        // combined result, then call onComplete.
		        super.onFail(code, msg);
		        SDKSettingMgr.this.apiResponseStatus = ApiResponseStatus.RESPONSE_SUCCESS;
		        SDKSettingMgr.this.apiResponse();
		        callback.onComplete();
		        LogUtil.i("initSDKSetting#onFail-->code:" + code + ", message:" + msg);
		    }

            

        });
	}

	/**
	 * 初始化完成之后,如果API成功返回状态结果
	 */
	private void apiResponse() {
		final CallbackProxy callbackProxy = CallbackProxy.getInstance();
		// While CallbackProxy's own init status is still RESPONSE_NO, nothing is reported from
		// here. With a proxy status of RESPONSE_FAIL and a config status of RESPONSE_SUCCESS, the
		// else branch reports STATUS_FAIL.
		if (callbackProxy.getInitResponseStatus() == SDKSettingMgr.ApiResponseStatus.RESPONSE_NO) {
			return;
		} else {
			Log.d("apiResponse", "SDKSettingMgr");
			// Reports success only when both CallbackProxy status and this config status are
			// RESPONSE_SUCCESS, otherwise failure.
			if (callbackProxy.getInitResponseStatus() == SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS
					&& this.apiResponseStatus == SDKSettingMgr.ApiResponseStatus.RESPONSE_SUCCESS) {
				callbackProxy.getCallback().onInitResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "初始化成功");
			} else {
				callbackProxy.getCallback().onInitResult(IGalvaFenSDKCallBack.STATUS_FAIL, "初始化失败");
			}
		}
	}

	/**
	 * 在UI线程初始化用户与支付模块
	 */
	private void continueSDKLogic() {
		// init user module
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The user module is initialized before the payment module, both on the UI thread
				// and independently of the config request posted afterwards.
				UserManager.getInstance().init();
				PayManager.getInstance().init();
			}
		});
	}

	/**
	 * 初始化SDK设置回调接口
	 */
	public interface InitCallback {
		/** 完成 */
		void onComplete();
	}
}
