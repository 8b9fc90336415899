/*
 * Static Android helpers with no shared state. ZlibCompress and ZlibUncompress are a pair: one
 * deflates the platform-default bytes and Base64-encodes them, and the other decodes, inflates and
 * rebuilds the String with the same default charset. The rest build a seconds-based id, show
 * toasts, start an Activity, and check the network, external storage and the foreground task.
 */
package com.aldalix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.galvafen.sdk.GalvaFenPlugins;
import com.galvafen.sdk.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Util 综合工具类。
 */
public class CommonUtils {

	/**
	 * Zlib压缩后转为Base64字符串
	 * @param str 原始字符串
	 */
	public static String ZlibCompress(String str) {
		String cp = "";
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
			// A null str throws here and goes to the catch below.
			deflaterOutputStream.write(str.getBytes());
			// Closing the deflater finishes the zlib stream and writes its trailer. Reading the
			// byte array before close would give truncated data.
			deflaterOutputStream.close();
			cp = Base64.encode(byteArrayOutputStream.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns the fixed text ZIP_ERR instead of throwing.
			cp = "ZIP_ERR";
		}
		return cp;

	}

	/**
	 * Base64字符串解码后Zlib解压缩
	 * @param base64 Base64编码的压缩数据
	 */
	public static String ZlibUncompress(String base64) {
		
		String result = null;
    	// An empty string returns null without decoding. A null argument throws
    	// NullPointerException here, because equals is called on it.
    	if(!base64.equals("")){
			byte[] compressed = Base64.decode(base64);

			// 解压失败时返回解码后的原始数据
			byte[] output = compressed;
			// The input is set in one call, so the loop below only drains the output.
			Inflater decompresser = new Inflater();
			decompresser.setInput(compressed, 0, compressed.length);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(compressed.length);
			try {
				byte[] buf = new byte[1024];
				// If the data ends before the stream is finished, inflate returns 0 and asks for
				// more input, which counts as a failed inflation.
				while (!decompresser.finished()) {
					// Each call fills at most 1024 bytes. For example, 3000 inflated bytes take
					// three passes of 1024, 1024 and 952.
					int i = decompresser.inflate(buf);
					if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
						throw new DataFormatException("incomplete zlib data");
					}
					baos.write(buf, 0, i);
				}
				output = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// end releases the inflater's native memory. It runs on both the success and the
			// failure path, because the catch above takes any Exception.
			decompresser.end();
			result = new String(output);
    	}
		return result;
	}

	/**
	 * 生成登陆步骤id，取当前时间的秒数。
	 */
	public static int generateLoginStepID() {
		long msec = System.currentTimeMillis();
		// Integer division truncates, so 12999 ms gives 12 s. The int cast keeps the value exact
		// only while the seconds stay at or below 2147483647.
		long sec = msec / 1000;
		return (int)sec;
	}

	/**
	 * 获取当前前台 Activity 的名字并返回。
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent one, whose topActivity names the foreground
		// class.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			return runningTaskInfos.get(0).topActivity.getClassName();
		} else {
			return "";
		}
	}

	/**
	 * 短标签。
	 */
	public static void showShortMsg(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长标签。
	 */
	public static void showLongMsg(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 开启指定的 Activity
	 */
	public static void startTargetActivity(Context context, Class<? extends Activity> cls) {
		// The intent carries no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 判断当前是否有网络。
	 */
	public static boolean isNetWorkConnected(Context context) {
		// Returns false for a null context and also when there is no active network.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获取外部存储卡路径，未挂载时返回null
	 */
	public static String getSDcardPath(){
		String result = null;
		boolean exist = isExitsSdcard();
		// Only the mounted state yields a path. Any other state, including a read-only mount,
		// leaves result null.
		if(exist){
			result = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return result;
	} 

	/**
	 * 判断是否存在sd卡
	 */
	public static boolean isExitsSdcard(){
		  return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
	} 
	  
	/**
	 * 增加标签 GalvaFenTag
	 */
	public static void GalvaFenTag (int folder_flg,String folder_name) {
		// This passes the flag and name straight to the GalvaFen tag plugin.
		GalvaFenPlugins.getTag().add(folder_flg, folder_name);
	}
}
