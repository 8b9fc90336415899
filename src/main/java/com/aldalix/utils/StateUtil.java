/*
 * Reads two device identifiers. getIMEI asks the telephony service through the static
 * PXMainActivity.Ins, and getMac runs cat on the wlan0 address file and returns its first line,
 * trimmed.
 */
package com.aldalix.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.aldalix.wmhy.PXMainActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class StateUtil {

	public static String getIMEI(){

		String result = "";
		try{
			
			// Any exception, including one from a null PXMainActivity.Ins, is logged, and the
			// method returns empty text.
			result = ((TelephonyManager)PXMainActivity.Ins.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}


	public static String getMac()
	{
		String macSerial = null;
		String str = "";
		try
		{
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address "); 
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; null != str; ) 
			{
				// Stops at the first line read. If the command prints nothing, macSerial stays
				// null.
				str = input.readLine();
				if (str != null) 
				{
					macSerial = str.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		return macSerial;
	}
}
