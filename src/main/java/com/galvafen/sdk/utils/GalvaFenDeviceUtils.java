/*
 * Collects device and app facts for the SDK: a persistent device identifier, the Wi-Fi MAC
 * address, network state, OS version, package name and app version. getDeviceId and getLocalMac
 * keep their results in GalvaFenSharedPUtils under DEVICE_ID and MAC, while package name and
 * version values live in static fields. An empty value in either place means not yet resolved, so
 * the lookup runs again on the next call. Phone-state and Wi-Fi checks go through MPerMissionTool;
 * when permission is missing they start an asynchronous request and return at once. Several
 * methods take their context from GalvaFenGameSDK.getInstance(), so the SDK must already hold one.
 */
package com.galvafen.sdk.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.utils.permission.MPerMissionTool;
import com.galvafen.sdk.utils.permission.PermissionConstant;
import com.galvafen.sdk.utils.permission.PermissionResultListener;
import com.galvafen.sdk.utils.permission.PermissionsManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class GalvaFenDeviceUtils
{
	private static final String TAG = "GalvaFenDeviceUtils";
	/**
	 * Preference key under which getLocalMac stores the resolved MAC string.
	 */
	public static final String MAC = "_mac";
	/**
	 * Preference key under which getDeviceId stores the final identifier, so it is computed only
	 * once per install of the preferences.
	 */
	public static final String DEVICE_ID = "device_id";
	/**
	 * Cached by getVersionName; the empty string marks it as not yet read.
	 */
	private static String versionName = "";
	private static String versionCode = "";
	/**
	 * Public and cached by getPackageName; the empty string triggers a fresh process lookup.
	 */
	public static String packageName = "";

	/**
	 * 获取deviceId，MD5加密处理后的值
	 *
	 * @param context
	 * @return
	 */
	public static synchronized String getDeviceId(Context context)
	{
		// The stored value wins when present; the synchronized method keeps two first calls from
		// each computing and storing a different random value.
		String deviceId = GalvaFenSharedPUtils.getString(context, DEVICE_ID, "");
		if (TextUtils.isEmpty(deviceId))
		{
			// The telephony id is preferred; the Android ID is tried only when that comes back
			// empty, as it does whenever phone permission is missing.
			deviceId = getLocalDeviceId(context);
			if (TextUtils.isEmpty(deviceId))
				deviceId = getLocalAndroidId(context);

			// Any candidate that is null, not 14 or 15 characters long, or on the blacklist is
			// dropped here, and the random UUID below replaces it.
			if (illegalIMEI(deviceId))
			{
				LogUtil.d("");
				deviceId = "";
			}

			// 没有可用的标识时采用UUID
			deviceId = MD5.md5(TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId);
			// Whatever was chosen is written back, so later calls return this same value even if a
			// usable telephony id appears afterwards.
			GalvaFenSharedPUtils.putString(context, DEVICE_ID, deviceId);
		}

		return deviceId;
	}

	/**
	 * 获取AndroidId
	 *
	 * @param context
	 * @return
	 */
	public static String getLocalAndroidId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取本机唯一号
	 *
	 * @param context
	 * @return
	 */
	public static String getLocalDeviceId(Context context)
	{
		String deviceId = "";
		Log.d(TAG, "phone state权限：" + MPerMissionTool.hasPhonePermission(GalvaFenGameSDK.getInstance().getContext()));
		// Without phone permission no id is read in this call; the request below is asynchronous
		// and the empty string is returned immediately.
		if (MPerMissionTool.hasPhonePermission(GalvaFenGameSDK.getInstance().getContext()))
		{
			// 获取设备唯一值
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			Log.d(TAG, "deviceId#" + deviceId);
		} else
		{
			PermissionsManager.getInstance().requestPermissions(GalvaFenGameSDK.getInstance().getContext(), PermissionConstant.PERMISSION_PHONE_STATE, new PermissionResultListener()
			{
				@Override
				public void onFinish(String[] permissions, int[] results)
				{
					// The callback only logs each result; a grant here does not update the value
					// this call already returned.
					for (int i = 0; i < permissions.length; i++)
					{
						Log.d(TAG, "授权回调#" + permissions[i] + ":" + results[i]);
						if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && results[i] == PackageManager.PERMISSION_GRANTED)
						{
							break;
						}
					}
				}

			}, PermissionConstant.REQUEST_CODE_PHONE_STATE);

			Log.d(TAG, "No phone state permission return null");
		}
		return deviceId;
	}

	/**
	 * 获取设备的mac
	 *
	 * @return
	 */
	public static String getLocalMac(Context context)
	{
		// A cached non-empty MAC is returned without touching network interfaces.
		String mac = GalvaFenSharedPUtils.getString(context, MAC, "");
		if (TextUtils.isEmpty(mac))
		{
			try
			{
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				LogUtil.d(" interfaceName = " + interfaces);
				for (; interfaces.hasMoreElements(); )
				{
					NetworkInterface xIf = interfaces.nextElement();

					byte[] readmac = xIf.getHardwareAddress();

					// Interfaces without a hardware address, such as loopback, are skipped.
					if (readmac == null || readmac.length == 0)
					{
						continue;
					}
					StringBuilder buf = new StringBuilder();
					for (byte b : readmac)
					{
						// Each byte becomes two uppercase hex digits plus a colon; a negative byte
						// prints as its unsigned value, so bytes 0x0A, 0xFF give "0A:FF:" before
						// the trailing colon is removed.
						buf.append(String.format("%02X:", b));
					}

					if (buf.length() > 0)
					{
						buf.deleteCharAt(buf.length() - 1);
					}
					String str = buf.toString();

					LogUtil.d("interfaceName=" + xIf.getName() + ", mac=" + str);
					// Only the interface named wlan0 sets the result; every other interface is
					// just logged.
					if (xIf.getName().equals("wlan0"))
					{
						LogUtil.d(" interfaceName =" + xIf.getName() + ", mac=" + str);
						mac = str;
					}
				}
				// If no wlan0 was found the empty string is stored, which leaves the cache unset
				// so the scan repeats next time; a SocketException skips the store entirely.
				GalvaFenSharedPUtils.putString(context, MAC, mac);
			} catch (SocketException e)
			{
				e.printStackTrace();
			}
		}
		return mac;
	}

	/**
	 * Blacklisted identifier values that are rejected even when they pass the length check.
	 */
	private static List<String> mDirtyIMEI = new LinkedList<String>();

	static
	{
		mDirtyIMEI.add("0");
		mDirtyIMEI.add("00000000");
		mDirtyIMEI.add("000000000000000");
	}

	/**
	 * 判断imei是否合法：长度须为14或15位，且不在黑名单中
	 *
	 * @param sIMEI
	 * @return false 合法 true 不合法
	 */
	private static boolean illegalIMEI(String sIMEI)
	{
		boolean bRet = false;
		// Example: a 16-character value fails the length test and returns true; a 15-character
		// value returns true only if it is in mDirtyIMEI.
		if (null == sIMEI || sIMEI.length() > 15 || sIMEI.length() < 14)
		{
			bRet = true;
		} else
		{
			// 黑名单过滤
			bRet = mDirtyIMEI.contains(sIMEI);
		}
		return bRet;
	}

	/**
	 * 获取本地时间（秒）
	 *
	 * @return
	 */
	public static long getLocalTime()
	{
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 检测本地网络连接是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		Log.d(TAG, "wifi权限：" + MPerMissionTool.hasWifiPermission(GalvaFenGameSDK.getInstance().getContext()));
		// With permission, the result is true only when an active network exists and is in the
		// CONNECTED state.
		if (MPerMissionTool.hasWifiPermission(context))
		{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null)
			{
				if (info.getState() == NetworkInfo.State.CONNECTED)
				{
					return true;
				}
			}

			return false;
		} else
		{
			PermissionsManager.getInstance().requestPermissions(GalvaFenGameSDK.getInstance().getContext(), PermissionConstant.PERMISSION_WIFI_STATE, new PermissionResultListener()
			{
				@Override
				public void onFinish(String[] permissions, int[] results)
				{

				}
			}, PermissionConstant.REQUEST_CODE_WIFI_STATE);

			Log.d(TAG, "No wifi permission ,  return true");
			// Without permission the network is assumed available, so callers proceed rather than
			// block while the request is pending.
			return true;
		}

	}

	/**
	 * 获取android系统版本号
	 *
	 * @return 如：2.3.7
	 */
	public static String getOsVersionNumber()
	{
		String osVersion = Build.VERSION.RELEASE;
		if (!StringUtil.isEmpty(osVersion))
		{
			// Strips a leading label if present, so "Android 9" becomes "9"; values without it
			// pass through unchanged.
			osVersion = osVersion.replace("Android ", "");
			osVersion = osVersion.replace("android ", "");
		}

		return osVersion;
	}

	/**
	 * 获取APP启动包名
	 *
	 * @return
	 */
	public static String getPackageName()
	{
		if ("".equals(packageName))
		{
			try
			{
				//当前应用pid
				int pid = android.os.Process.myPid();
				//任务管理类
				ActivityManager manager = (ActivityManager) GalvaFenGameSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
				//遍历所有应用
				List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
				// Finds the entry whose pid matches this process and takes its process name; a
				// secondary process name may carry a suffix after the package name. If
				// getRunningAppProcesses returns null, the resulting exception is caught and the
				// field stays empty.
				for (ActivityManager.RunningAppProcessInfo info : infos) {
					if (info.pid == pid)//得到当前应用
					{
						packageName = info.processName;//返回包名
						break;
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return packageName;
	}

	/**
	 * 获取versionCode
	 *
	 * @return
	 */
	public static String getVersionCode()
	{
		if ("".equals(versionCode))
		{
			try
			{
				PackageInfo packageInfo = GalvaFenGameSDK.getInstance().getContext()
						.getPackageManager()
						.getPackageInfo(GalvaFenGameSDK.getInstance().getContext().getPackageName(), 0);
				// The integer version code is cached as a string; on NameNotFoundException the
				// field stays empty and the lookup retries next call.
				versionCode = String.valueOf(packageInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	/**
	 * 获取version
	 *
	 * @return
	 */
	public static String getVersionName()
	{
		if ("".equals(versionName))
		{
			try
			{
				PackageInfo packageInfo = GalvaFenGameSDK.getInstance().getContext()
						.getPackageManager()
						.getPackageInfo(GalvaFenGameSDK.getInstance().getContext().getPackageName(), 0);
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return versionName;
	}
}
