/*
 * Decides whether an event counts as a user event: a name on the fixed system list is logged and
 * rejected, and anything else is accepted.
 */
package com.galvafen.sdk.plugins.trackingio.pojo;

import com.galvafen.sdk.utils.LogUtil;

/**
 * 功能描述：用户事件统计类
 * 
 */
public class TrackingEvent {
	/**
	 * 功能描述：判断是否是用户事件
	 * 
	 * @param eventName
	 *            : 事件name
	 * @param extra
	 *            ：扩展参数
	 * @return true：用户 、 false：系统
	 */
	public static boolean isUserEvent(String eventName, String extra) {
		for (String cmd : systemCmds) {
			// Matching is exact and case-sensitive, so "Launch" counts as a user event; a null
			// name throws.
			if (eventName.equals(cmd)) {
				LogUtil.i("TrackingEvent:Alarm !!! system cmd-->" + cmd);
				return false;
			}
		}
		return true;
	}

	private static final String[] systemCmds = { "launch", "terminal" };

}
