package com.galvafen.sdk.plugins.trackingio;

import com.galvafen.sdk.plugins.IBasePlugins;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingOrder;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingPay;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingUser;

/**
 * Contract for data plugins configured under data tags. GalvaFenData forwards each event to every
 * implementation.
 */
public interface IData extends IBasePlugins {

	/**
	 * 数数用户登录事件
	 */
	public void setTrackingLogin(TrackingUser user);
	
	/**
	 * 数数用户注册事件
	 */
	public void setTrackingRegister(TrackingUser user);
	
	/**
	 * 数数用户充值事件
	 */
	public void setTrackingOrder(TrackingOrder o);
	
	/**
	 * 数数用户支付事件
	 */
	public void setTrackingPay(TrackingPay pay);
	
	
	/**
	 * 数数自定义事件
	 */
	public void setTrackingEvent(String eventType, String eventValue);
	
	
	
	/**
	 * 数数用户退出事件，无参数
	 */
	public void setTrackingExit();
}
