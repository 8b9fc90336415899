/*
 * Sends the app's state, together with its own version name and code, to the script side. SetState
 * stores a new state and sends it at once, and SendToJs can resend the current one.
 */
package com.aldalix.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.other.message.ResAppStateChangeMessage;

public class PXAppStateControl
{
    /**
     * Starts at 0 and changes only through SetState.
     */
    private int mState = 0;
    private Context mContext = null;

    public PXAppStateControl(Context context)
    {
        mContext = context;
    }

    public void SendToJs()
    {
        ResAppStateChangeMessage msg = new ResAppStateChangeMessage();
        try
        {
            PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            msg.versionname = packageinfo.versionName;
            msg.versioncode = String.valueOf(packageinfo.versionCode);   
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
        }
	    // Also reached after a failed package lookup, so the state still goes out, with the
	    // version fields left at their defaults.
	    msg.state = mState;
	    ScriptMessageMgr.Ins.SendMessage(msg);
    }

    public void SetState(int state)
    {
        mState = state;
        SendToJs();
    }
}
