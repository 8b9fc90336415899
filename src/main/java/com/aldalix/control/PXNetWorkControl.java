/*
 * Tracks the connection type, Wi-Fi details and mobile signal strength, and pushes a network
 * message to the script side when they change. A broadcast receiver for connectivity and Wi-Fi
 * actions drives UpdateConnectType, and a phone-state listener drives UpdateTelephony. Both paths
 * end in SendToJS, which sends every public field. UpdateTelephony acts only while mConnectType is
 * mobile, so the receiver must have run first. Callers pair onPause with onResume, and call
 * onDestroy once to remove the receiver.
 */
package com.aldalix.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.other.message.ResAppNetWorkMessage;

import java.util.List;

public class PXNetWorkControl {

    public PXPhoneStateListener mListener;
    private Context mContext = null;
    /**
     * -1 means no usable or supported connection. Otherwise it holds a ConnectivityManager type: 0
     * for mobile, 1 for Wi-Fi.
     */
    public int mConnectType = -1;
    /**
     * Wi-Fi readings are written only on Wi-Fi updates and keep their last values after the device
     * switches away.
     */
    public int mWifiRssi = 0;
    public String mWifiSsid;
    public int mWifiSpeed;
    public String mWifiSpeedUnit = "";
    /**
     * Mobile readings, written only by UpdateTelephony; mNetWorkName stays none until the first
     * mobile signal update.
     */
    public int mDBM = 0;
    public String mNetWorkName = "none";
    public int mNetWorkType = 0;
    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mConnectivityManager;
    private WifiManager mWifi;

    public PXNetWorkControl(Context context) {
        mContext = context;

        mNetWorkBroadCastReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UpdateConnectType();
            }
        };
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        mContext.registerReceiver(mNetWorkBroadCastReciver, intentFilter);
        mListener = new PXPhoneStateListener();

        // Signal updates start here; onPause switches them off and onResume switches them back on.
        mTelephonyManager.listen(mListener, PXPhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Created in the constructor and removed only in onDestroy.
     */
    private BroadcastReceiver mNetWorkBroadCastReciver;

    private void UpdateConnectType() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        // No active network, or one that is not available, gives -1.
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            mConnectType = networkInfo.getType();
            // Mobile needs nothing more here, because its signal fields come from UpdateTelephony.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    WifiInfo wifiInfo = mWifi.getConnectionInfo();
                    mWifiRssi = wifiInfo.getRssi();
                    mWifiSsid = wifiInfo.getSSID();
                    // getSSID wraps a UTF-8 name in double quotes, so they are stripped here. An
                    // SSID that itself contains quotes loses those too.
                    mWifiSsid = mWifiSsid.replaceAll("\"", "");
                    mWifiSpeed = wifiInfo.getLinkSpeed();
                    mWifiSpeedUnit = "Mbps";
                    break;
                // Other types, such as Ethernet or Bluetooth, are reported as -1.
                default:
                    mConnectType = -1;
                    break;
            }
        } else {
            mConnectType = -1;
        }
        SendToJS();
    }

    private void UpdateTelephony(SignalStrength signalStrength) {
        // Signal changes while on Wi-Fi or offline are ignored and send nothing.
        if (mConnectType == ConnectivityManager.TYPE_MOBILE) {
            // Splitting the toString output relies on its field layout, which has the LTE RSRP at
            // index 9 only before Android 10; from 10 on it is read from the LTE cell strength.
            String[] arrayOfString = signalStrength.toString().split(" ");

            int op = getOperators();
            if (op == 1) {
                mNetWorkName = "中国移动";
            } else if (op == 2) {
                mNetWorkName = "中国联通";
            } else if (op == 3) {
                mNetWorkName = "中国电信";
            } else {
                mNetWorkName = "未知";
            }
            // The network type selects how mDBM is computed below.
            mNetWorkType = mTelephonyManager.getNetworkType();

            if (mNetWorkType == TelephonyManager.NETWORK_TYPE_LTE) {
                // From Android 10 on, RSRP comes from the first LTE cell strength, or 0 if that
                // list is empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    List<CellSignalStrengthLte> lte = signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
                    mDBM = lte.isEmpty() ? 0 : lte.get(0).getRsrp();
                } else {
                    mDBM = Integer.parseInt(arrayOfString[9]);
                }
            } else //3G
            if (mNetWorkType == TelephonyManager.NETWORK_TYPE_HSDPA || mNetWorkType == TelephonyManager.NETWORK_TYPE_HSPA || mNetWorkType == TelephonyManager.NETWORK_TYPE_HSUPA || mNetWorkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                // On 3G the source depends on the operator group. Group 1 and unknown give 0,
                // group 2 uses the GSM ASU formula, and group 3 uses the EVDO dBm.
                if (op == 1) {
                    mDBM = 0;
                } else if (op == 2) {
                    mDBM = (signalStrength.getGsmSignalStrength() * 2 - 113);
                } else if (op == 3) {
                    mDBM = signalStrength.getEvdoDbm();
                } else {
                    mDBM = 0;
                }
            } //2G
            else {
                // Every other type, including 2G and any type not listed above, converts GSM ASU
                // to dBm: ASU 15 gives 15 * 2 - 113 = -83.
                mDBM = (signalStrength.getGsmSignalStrength() * 2 - 113);
            }
            SendToJS();
        }
    }

	/**
	 * Forwards each signal-strength callback to UpdateTelephony after the base handler has run.
	 */
	private class PXPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			UpdateTelephony(signalStrength);
		}
	}

    /**
     * Sends the current field values, so any field the latest update did not refresh goes out with
     * its previous value.
     */
    public void SendToJS() {
        ResAppNetWorkMessage msg = new ResAppNetWorkMessage();
        msg.mConnectType = mConnectType;
        msg.mWifiRssi = mWifiRssi;
        msg.mWifiSsid = mWifiSsid;
        msg.mWifiSpeed = mWifiSpeed;
        msg.mWifiSpeedUnit = mWifiSpeedUnit;
        msg.mDBM = mDBM;
        msg.mNetWorkType = mNetWorkType;
        msg.mNetWorkName = mNetWorkName;
        ScriptMessageMgr.Ins.SendMessage(msg);
    }

    /**
     * Returns 1, 2 or 3 for the three subscriber-ID prefix groups, and 0 for no ID or any other
     * prefix. The number drives both the network name and the 3G dBm source.
     */
    public int getOperators() {
        int op = 0;
        // getSubscriberId needs phone-state permission and returns null with no SIM, which gives 0.
        String ProvidersName = mTelephonyManager.getSubscriberId();
        if (ProvidersName == null) {
            return op;
        }
        // 中国移动 中国联通 中国电信
        if (ProvidersName.startsWith("46000") || ProvidersName.startsWith("46002") || ProvidersName.startsWith("46007")) {
            op = 1;
        } else if (ProvidersName.startsWith("46001") || ProvidersName.startsWith("46006")) {
            op = 2;
        } else if (ProvidersName.startsWith("46003") || ProvidersName.startsWith("46005")) {
            op = 3;
        }
        return op;
    }

    /**
     * Removes only the broadcast receiver; the signal listener keeps running unless onPause was
     * called.
     */
    public void onDestroy() {
        mContext.unregisterReceiver(mNetWorkBroadCastReciver);
    }

    /**
     * Stops signal callbacks; the connectivity receiver stays active while paused.
     */
    public void onPause() {
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
    }

    public void onResume() {
        mTelephonyManager.listen(mListener, PXPhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
}
