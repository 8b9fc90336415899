/*
 * Wraps the GalvaFen SDK for the main activity. The constructor publishes Ins, creates the message
 * center and initializes the SDK with a fixed config and a callback handler. That handler turns
 * each SDK result into a message center call, logs it and tags the progress steps. A successful
 * init notifies the activity, while a failed one shows a blocking dialog whose button calls the
 * SDK's exit. The exit and logout callbacks also resend the last role data through
 * SubmitDataOnLogout. The activity must forward its lifecycle events through the on* methods,
 * which pass them straight to the SDK singleton.
 */
package com.aldalix.wmhy.galvafen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.aldalix.utils.CommonUtils;
import com.aldalix.wmhy.GameConst;
import com.aldalix.wmhy.PXMainActivity;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenConstant;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.utils.LogUtil;

public class PXGalvaFenSDK {
	private PXMainActivity mContext;
	private PXGalvaFenMessageCenter mMessageCenter;
	/**
	 * Assigned in the constructor, so it is null until the activity builds this wrapper.
	 */
	public static PXGalvaFenSDK Ins = null;

	public PXGalvaFenSDK(PXMainActivity context) {
		Ins = this;
		mContext = context;
		// The message center must exist before initGalvaFen, because SDK callbacks may use it as soon
		// as init is called.
		mMessageCenter = new PXGalvaFenMessageCenter();
		initGalvaFen();
	}

	/**
	 * An inner, non-static class, so it can reach mMessageCenter, mContext and
	 * printInterfaceResult. Unqualified constants such as STATUS_SUCCESS and CODE_PAY_SUCCESS come
	 * from the IGalvaFenSDKCallBack interface it implements.
	 */
	private class SamplesXYSDKCallbackHandler implements IGalvaFenSDKCallBack {

		@Override
		public void onExitResult(int code) {
			// 退出SDK返回回调事件
            CommonUtils.GalvaFenTag(GameConst.SDK_EXIT_SUCCESS, "SDK退出回调成功");
			printInterfaceResult("LayaBox", code, "onExitResult#");
			//提交数据，主要是等级，留存数据
			mMessageCenter.SubmitDataOnLogout();
			// ExitGame runs on a new thread after roughly one second, so this callback returns
			// first. An interrupted sleep is ignored and the exit still happens.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {

					}
					PXMainActivity.Ins.ExitGame();
				}
			}).start();
		}

		@Override
		public void onLoginResult(int code, String data, String userId, String sessionId, boolean isSwitchAccount) {
			// 登录SDK返回回调事件
			printInterfaceResult("LayaBox", code, "onLoginResult--> responseMessage#" + data + " ,sUniqueUserId#" + userId + ",sAuthToken#" + sessionId + ",bSwitchAccount#" + isSwitchAccount);
            // Only success is tagged; the login result is forwarded whatever the code is.
            if (code == STATUS_SUCCESS) {
                CommonUtils.GalvaFenTag(GameConst.LOGIN_SDK_CALLBACK, "SDK登录回调成功");
            }
            // The SDK's sessionId is what the message center forwards as the login token.
            mMessageCenter.SendLoginResultMessage(code, isSwitchAccount, sessionId);
            CommonUtils.GalvaFenTag(GameConst.LOGIN_COMPLETE, "登录流程完成");
		}

		@Override
		public void onPayResult(int code, String data) {
			// 支付SDK返回回调事件
            CommonUtils.GalvaFenTag(GameConst.SDK_PAY_CALLBACK, "SDK支付回调:" + code);
			// An unrecognised code leaves the label empty in the log, but the code is still
			// forwarded at the end.
			String sCode = "";
			switch (code) {
				case CODE_PAY_SUCCESS:
					sCode = "CODE_PAY_SUCCESS";
					break;
				case CODE_PAY_FAIL:
					sCode = "CODE_PAY_FAIL";
					break;
				case CODE_PAY_CANCEL:
					sCode = "CODE_PAY_CANCEL";
					break;
				case CODE_PAY_WAIT:
					sCode = "CODE_PAY_WAIT";
					break;
			}
			printInterfaceResult("LayaBox", code, "接口请求状态>>" + sCode + " || 接口请求返回信息>>" + data);
			mMessageCenter.SendGalvaFenPayResultMessage(code);
            CommonUtils.GalvaFenTag(GameConst.PAY_COMPLETE, "支付流程执行完成");
		}

		@Override
		public void onServerListResult(int code, String data, String serverListJson) {
			// 获取区服列表SDK返回回调事件
			printInterfaceResult("LayaBox", code, "onServerListResult#" + data);
			// Both branches forward the list. Success only adds the progress tag and a debug log
			// of the raw JSON.
			if (code == STATUS_SUCCESS) {
                CommonUtils.GalvaFenTag(GameConst.SDK_SERVERLIST_CALLBACK, "SDK区服列表回调成功");
                Log.d("LayaBox", serverListJson);
				mMessageCenter.SendServerListMessage(serverListJson);
			} else {
				mMessageCenter.SendServerListMessage(serverListJson);
			}
		}

		@Override
		public void onInitResult(int code, String data) {
			// 初始化SDK返回回调事件
            CommonUtils.GalvaFenTag(GameConst.INIT_CALLBACK, "初始化回调成功");
			printInterfaceResult("LayaBox", code, "onInitResult#" + data);
			// A failed init is not forwarded: the activity never gets OnSDKInitSuccess, and the
			// player is asked to restart instead.
			if (code == STATUS_SUCCESS) {
				// Only STATUS_SUCCESS reaches this call, so the script side always sees the
				// success code here.
				mMessageCenter.SendInitResultMessage(code);
				mContext.OnSDKInitSuccess();
			} else {
				// The dialog is built inside runOnUiThread because Android dialogs must be shown
				// from the UI thread, and this callback may arrive on another thread.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertInitFailed();
					}
				});
			}
		}

		@Override
		public void onLogoutResult(int code, String data) {
			// 登出SDK返回回调事件
            printInterfaceResult("LayaBox", code, "onLogoutResult#" + data);
			if (code == STATUS_SUCCESS){
                CommonUtils.GalvaFenTag(GameConst.SDK_LOGOUT_CALLBACK, "SDK注销回调成功");
			    // The logout message goes to the script side before the logout-type role data is
			    // reported to the SDK.
			    mMessageCenter.SendGalvaFenLogoutMessage();
				mMessageCenter.SubmitDataOnLogout();
			}
		}

		@Override
		public void onAntiAddictionResult(int code, String data, int middleCode) {
			// 防沉迷查询回调
			if (code == STATUS_SUCCESS) {
				// On success, only the juvenile and adult results are forwarded. On failure, the
				// middle code is forwarded whatever its value.
				switch (middleCode) {
					case CODE_ANTI_ADDICTION_JUVENILES:
						LogUtil.d("未成年");
						break;
					case CODE_ANTI_ADDICTION_ADULT:
						LogUtil.d("已成年");
						break;
					default:
						// 查询成功但结果未知时不通知
						return;
				}
			}
			//回调通知游戏服务器聚合代码状态供服务器鉴权使用
			mMessageCenter.SendAntiAddictionQueryResultMessage(code, middleCode);
		}
	}

	/**
	 * The config is filled in before init, and the callback handler is handed over in the same
	 * init call, so every later SDK result goes through it.
	 */
	private void initGalvaFen() {
        CommonUtils.GalvaFenTag(GameConst.SDK_INIT_START, "调用SDK初始化-开始");
		GalvaFenGameConfig config = new GalvaFenGameConfig();
		//关闭或打开调试模式,正式包记得关闭
		config.setDebugState(false);
		//切换竖屏跟横屏
		config.setOrientation(GalvaFenConstant.ORIENTATION_LANDSCAPE);
		// 设置游戏id
		config.setAppId("YOUR_APP_ID");
		// 设置游戏appkey
		config.setAppKey("YOUR_APP_KEY");
		//初始化SDK
		GalvaFenGameSDK.getInstance().init(mContext, config, new SamplesXYSDKCallbackHandler());
        CommonUtils.GalvaFenTag(GameConst.SDK_INIT_COMPLETE, "调用SDK初始化-完成");
	}

	/**
	 * 输出回调结果信息
	 *
	 * @param tag     日志标签
	 * @param status  请求状态
	 * @param message 请求返回信息
	 */
	private void printInterfaceResult(String tag, int status, String message) {
		// Any status other than STATUS_SUCCESS is labelled STATUS_FAIL, including the pay cancel
		// and wait codes.
		final String strMessage = "接口请求状态>>" + (status == IGalvaFenSDKCallBack.STATUS_SUCCESS ? "STATUS_SUCCESS" : "STATUS_FAIL") + " || 接口请求返回信息>>" + message;

		Log.d(tag, strMessage);

		// The same text is logged twice: once on the calling thread right away, and again when the
		// UI thread runs the posted task.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("LayaBox", strMessage);
			}
		});
	}

	/**
	 * SDK抽离出来的Activity生命周期方法，最好让游戏方自己回调以下方法,或者手动调用
	 * 需要在游戏方Activity回调onActivityResult
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each lifecycle method passes its arguments unchanged to the SDK singleton and does
		// nothing else.
		GalvaFenGameSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 需要在游戏方Activity回调onDestroy
	 */
	public void onDestroy() {
		GalvaFenGameSDK.getInstance().onDestroy();
	}

	/**
	 * 需要在游戏方Activity回调onNewIntent
	 */
	public void onNewIntent(Intent intent) {
		GalvaFenGameSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * 需要在游戏方Activity回调onPause
	 */
	public void onPause() {
		GalvaFenGameSDK.getInstance().onPause();
	}


	/**
	 * 需要在游戏方Activity回调onRestart
	 */
	public void onRestart() {
		GalvaFenGameSDK.getInstance().onRestart();
	}

	/**
	 * 需要在游戏方Activity回调onResume
	 */
	public void onResume() {
		GalvaFenGameSDK.getInstance().onResume();
	}

	/**
	 * 需要在游戏方Activity回调onStart
	 */
	public void onStart() {
		GalvaFenGameSDK.getInstance().onStart();
	}

	/**
	 * 需要在游戏方Activity回调onStop
	 */
	public void onStop() {
		GalvaFenGameSDK.getInstance().onStop();
	}

	/**
	 * Shown only when init fails. Touching outside does not close it, and its single button calls
	 * the SDK's exit rather than dismissing the dialog.
	 */
	private void AlertInitFailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("西游SDK初始化失败，请重新启动游戏");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// 点击确定按钮退出
				GalvaFenGameSDK.getInstance().exit();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
