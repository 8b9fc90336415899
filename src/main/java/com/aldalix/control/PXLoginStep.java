/*
 * Reports numbered startup steps to a remote log endpoint. LoginStep builds a JSON payload, adds
 * device and SDK identifiers only for step 10, and labels it from a fixed step-to-text map. It
 * then hands the payload to Report, which wraps it in fixed form fields plus a per-process session
 * number and posts it on a new thread. The shared instance Ins is created when the class loads, so
 * sign stays the same for every report from one process.
 */
package com.aldalix.control;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.utils.PXHttpUtil;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class PXLoginStep {

	public final static String LOG_URL = "http://frontlog.example:8080/FrontNew/log.jsp";

	/**
	 * Session number: current epoch seconds plus a random value below 10000, truncated to int. For
	 * example, 1000 seconds plus 2345.6 gives 3345. It is sent as gid with every report.
	 */
	public int sign;

	/**
	 * Step codes with known labels; only 10, 15 and 20 are filled in.
	 */
	private Map<Integer, String> mContentMap = new HashMap<>();

	public static PXLoginStep Ins = new PXLoginStep();

	public PXLoginStep() {
		
		mContentMap.put(10, "[Native]onCreate");
		mContentMap.put(15, "[Native]ResAppConnectMsg");
		mContentMap.put(20, "[Native]ResCloseMaskMsg");

		sign = (int) (System.currentTimeMillis() / 1000 + Math.random() * 10000);
	}


	public void LoginStep(int step) {
		JSONObject param = new JSONObject();
		// Only step 10 gathers device identifiers and SDK parameters; other steps send only their
		// content label.
		if (step == 10) {

			param.put("mac", GalvaFenDeviceUtils.getLocalMac(GalvaFenGameSDK.getInstance().getContext()));
			param.put("device_id", GalvaFenDeviceUtils.getDeviceId(GalvaFenGameSDK.getInstance().getContext()));
			param.put("time", DataFormatUtil.formatString(System.currentTimeMillis() / 1000));

			// 固定值
			param.put("osn", "android");

            param.put("iemio", GalvaFenDeviceUtils.getLocalDeviceId(GalvaFenGameSDK.getInstance().getContext()));
            param.put("udid", GalvaFenDeviceUtils.getLocalAndroidId(GalvaFenGameSDK.getInstance().getContext()));
            
			// 渠道号id (对应渠道id :channel_id)
			param.put("gcid", GalvaFenGameSDK.getInstance().getCurrChannel() + "");

			// 游戏id
			param.put("aid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("A_ID") + "");

			// 主体id
			param.put("mid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("M_ID") + "");

			// 列表id
			param.put("tid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("T_ID") + "");

			// 母包id
			param.put("mn", GalvaFenGameSDK.getInstance().getSdkParams().getInt("MN") + "");

			// 手机品牌
			param.put("deb", Build.MANUFACTURER);

			// 手机型号
			param.put("det", Build.MODEL);

			// 系统版本
			param.put("osv", GalvaFenDeviceUtils.getOsVersionNumber());

			// 标签ID
			param.put("chid", GalvaFenGameSDK.getInstance().getMasterID());
		}

		// An unmapped step code such as 30 is labelled unknow but still reported, with its number
		// as the type.
		if (mContentMap.get(step) == null) {
			param.put("content", "unknow");
		} else {
			param.put("content", mContentMap.get(step));
		}
		Report("" + step, param);
	}

	/**
	 * Posts one step to LOG_URL on a background thread: type names the step and param, as
	 * URL-encoded JSON, is its content.
	 */
	public void Report(String type, JSONObject param) {
		String content = param.toString();

		try {
			// If encoding throws, the unencoded JSON is sent instead.
			content = URLEncoder.encode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A HashMap keeps no fixed order, so the form fields may go out in any order.
		Map<String, String> data = new HashMap<String, String>();
		data.put("c", "mobilelogin");
		data.put("type", type);
		data.put("content", content);
		data.put("svrid", "0");
		data.put("platform", "galvafen");
		data.put("account", "0");
		data.put("gid", sign + "");

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Set<Map.Entry<String, String>> entry = data.entrySet();
		for (Map.Entry<String, String> set : entry) {
			params.add(new BasicNameValuePair(set.getKey(), set.getValue()));
		}

		// Posting runs off the calling thread because Android rejects network calls on the main
		// thread. Report returns before the post completes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PXHttpUtil.HttpPost(LOG_URL, params);
			}
		}).start();
	}
}
