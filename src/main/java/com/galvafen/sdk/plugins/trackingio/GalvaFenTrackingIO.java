package com.galvafen.sdk.plugins.trackingio;

import com.galvafen.sdk.plugins.PluginLocator;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingOrder;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingPay;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingUser;

/**
 * Static entry point for tracking calls. It obtains GalvaFenData through PluginLocator and forwards
 * every call unchanged.
 */
public class GalvaFenTrackingIO {

	private static GalvaFenTrackingIO trackIO;
	private GalvaFenData xyData; 
	private GalvaFenTrackingIO(){
		xyData = PluginLocator.locate(GalvaFenData.class);
	}
	
	
	
	/**
	 * Not synchronized: concurrent first calls may build two wrappers, though both share the
	 * cached GalvaFenData.
	 */
	public static GalvaFenTrackingIO getInstance(){
		if(trackIO==null){
			trackIO = new GalvaFenTrackingIO();
		}
		return trackIO;
	}
	
	/**
	 * 数数自定义事件
	 */
	public void setTrackingEvent(String eventType ,String eventValue){
		this.xyData.setTrackingEvent(eventType,eventValue );
	}
	
	
	/**
	 * 数数用户登录事件
	 */
	public void setTrackingLogin(TrackingUser user){
		this.xyData.setTrackingLogin(user);
	}
	
	/**
	 * 数数用户充值事件
	 */
	public void setTrackingOrder(TrackingOrder o){
		this.xyData.setTrackingOrder(o);
	}
	
	/**
	 * 数数用户支付事件
	 */
	public void setTrackingPay(TrackingPay pay){
		this.xyData.setTrackingPay(pay);
	}
	
	/**
	 * 数数用户注册事件
	 */
	public void setTrackingRegister(TrackingUser user){
		this.xyData.setTrackingRegister(user);
	}
	
	
}
