/*
 * Listens for the system battery broadcast and turns each update into cached level, voltage and
 * temperature values plus localized status and health labels. It forwards them to the script side
 * as a battery message. The receiver is registered in the constructor and stays registered until
 * onDestroy, because onPause and onResume change nothing. Every battery broadcast triggers
 * SendToJS, which can also be called directly to resend the last cached values.
 */
package com.aldalix.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.other.message.ResAppBatteryMessage;

public class PXBatteryControl
{
    private Context mContext = null;

    /**
     * Raw integer extras from the last broadcast; a missing extra becomes 0. Temperature is kept
     * unscaled even though it is held in a double.
     */
    private int BatteryN;
    private int BatteryV;
    private double BatteryT;
    /**
     * Localized labels, null until the first broadcast that carries a status or health the
     * switches recognise.
     */
    private String BatteryStatus;
    private String BatteryHealth;

    public PXBatteryControl(Context context)
    {
        mContext = context;

        mBatInfoReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                
                // The filter admits only ACTION_BATTERY_CHANGED, so this check just guards against
                // other intents. Because that broadcast is sticky, registering delivers the
                // current value at once.
                if (Intent.ACTION_BATTERY_CHANGED.equals(action))
                {
                    BatteryN = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    BatteryV = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    BatteryT = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    
                    // A status outside the five cases falls to default and leaves the previous
                    // label in place.
                    switch (status)
                    {
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            BatteryStatus = "未知道状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            BatteryStatus = "充电状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            BatteryStatus = "放电状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            BatteryStatus = "未充电";
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            BatteryStatus = "充满电";
                            break;
                        default:
                            break;
                    }
                    
                    int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    
                    // Health codes not listed here, such as cold or unspecified failure, also keep
                    // the previous label.
                    switch (health)
                    {
                        case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                            BatteryHealth = "未知错误";
                            break;
                        case BatteryManager.BATTERY_HEALTH_GOOD:
                            BatteryHealth = "状态良好";
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                            BatteryHealth = "电池过热";
                            break;
                        case BatteryManager.BATTERY_HEALTH_DEAD:
                            BatteryHealth = "电池没有电";
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                            BatteryHealth = "电池电压过高";
                            break;
                        default:
                            break;
                    }
                    SendToJS();
                }
            }
        };
        mContext.registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Created in the constructor and released in onDestroy; calling onDestroy a second time makes
     * unregisterReceiver throw.
     */
    private BroadcastReceiver mBatInfoReceiver;

    /**
     * These hooks are empty, so the receiver keeps delivering updates while the app is paused.
     */
    public void onPause() { }

    public void onResume() { }

    public void onDestroy() { 
        mContext.unregisterReceiver(mBatInfoReceiver);
    }
 	/**
 	 * Copies the cached fields into a new message; if no broadcast has arrived yet, the numbers
 	 * are 0 and the labels null.
 	 */
 	public void SendToJS() 
 	{
 		ResAppBatteryMessage msg = new ResAppBatteryMessage();
 		msg.BatteryN = this.BatteryN;
 		msg.BatteryV = this.BatteryV;
 		msg.BatteryT = this.BatteryT;
 		msg.BatteryHealth = this.BatteryHealth;
 		msg.BatteryStatus = this.BatteryStatus;
 		ScriptMessageMgr.Ins.SendMessage(msg);
 	}
}
