/*
 * Singleton facade that passes tracking calls to every DATA plugin that PluginFactory initialized.
 * The constructor takes a one-time snapshot of those plugins. Each tracking method checks its
 * input, skips the work when no plugin is present, and calls the plugins in configuration order.
 * Login, register, order and pay also put a pair of XYTag marks around the loop.
 */
package com.galvafen.sdk.plugins.trackingio;

import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginLoader;
import com.galvafen.sdk.plugins.PluginLoader.PluginKind;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingEvent;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingOrder;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingPay;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingUser;
import com.galvafen.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenData implements Plugin {

    private static GalvaFenData instance;

    private List<IData> components = new ArrayList<IData>();

    /**
     * Plugins that are missing when the singleton is first built stay out for its whole life.
     */
    private GalvaFenData() {
        components.addAll(PluginLoader.loadComponents(PluginKind.DATA, IData.class));
    }

    public static synchronized GalvaFenData newInstance() {
        if (instance == null) {
            synchronized (GalvaFenData.class) {
                if (instance == null) {
                    instance = new GalvaFenData();
                }
            }
        }
        return instance;
    }

    @Override
    public String getName() {
        return GalvaFenData.class.getName();
    }

	/**
	 * 数数自定义事件，校验通过后分发给所有数据插件
	 */
	public void setTrackingEvent(String eventType ,String eventValue) {
		LogUtil.i("setTrackingEvent   ↓↓↓↓↓");
		// An event that TrackingEvent.isUserEvent rejects reaches no plugin.
		if (TrackingEvent.isUserEvent(eventType, eventValue)) {
			if(!components.isEmpty()){
				for (IData iData : components) {
					// An exception from one plugin stops the loop, so the plugins after it miss
					// this event.
					iData.setTrackingEvent(eventType,eventValue);
				}
			}
		}
		
	}

	/**
	 * Exit takes no argument, so it has no check and no tag marks; with no plugins the loop does
	 * nothing.
	 */
	public void setTrackingExit() {
		LogUtil.i("setTrackingExit   ↓↓↓↓↓");
			for (IData iData : components) {
				iData.setTrackingExit();
			}
	}

	

	public void setTrackingLogin(TrackingUser user) {
		LogUtil.i("setTrackingLogin   ↓↓↓↓↓");
		// A user that fails legal() is dropped without a log; a null user throws
		// NullPointerException here.
		if(user.legal()){
			if(!components.isEmpty()){
				XYTag.add(363);
				for (IData iData : components) {
					// Only login logs the class name of each plugin that receives the call.
					LogUtil.i("setTrackingLogin："+iData.getClass().getName());
					iData.setTrackingLogin(user);
				}
				XYTag.add(364);
			}
		} 
	}

	public void setTrackingOrder(TrackingOrder o) {
		LogUtil.i("setTrackingOrder   ↓↓↓↓↓");
		// Follows the same steps as login: check, skip if empty, mark, forward, mark.
		if (o.legal()) {
			if(!components.isEmpty()){
				XYTag.add(605);
				for (IData iData : components) {
					iData.setTrackingOrder(o);
				}
				XYTag.add(606);
			}
		}
	}

	public void setTrackingPay(TrackingPay pay) {
		LogUtil.i("setTrackingPay   ↓↓↓↓↓");
		if(pay.legal()){
			if(!components.isEmpty()){
				XYTag.add(731);
				for (IData iData : components) {
					iData.setTrackingPay(pay);
				}
				XYTag.add(732);
			}
		}
		
	}

	public void setTrackingRegister(TrackingUser user) {
		LogUtil.i("setTrackingRegister   ↓↓↓↓↓");
		if(user.legal()){
			if(!components.isEmpty()){
				XYTag.add(361);
				for (IData iData : components) {
					iData.setTrackingRegister(user);
				}
				XYTag.add(362);
			}
		}
	}

}
