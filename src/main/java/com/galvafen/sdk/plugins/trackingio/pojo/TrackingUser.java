package com.galvafen.sdk.plugins.trackingio.pojo;

import com.galvafen.sdk.utils.LogUtil;

/**
 * Login data for tracking. The no-arg constructor gives "mobile" and success true; the other
 * constructor stores its arguments unchanged.
 */
public class TrackingUser {
	/** open id，用户唯一ID。（必填） */
	private String accountId;
	/** 登录方式，默认为"mobile"。 */
	private String loginMethod;
	/** 该方式是否成功，默认为true。 */
	private boolean success;

	/**
	 * 功能描述：默认构造方法
	 * 
	 */
	public TrackingUser() {
		setLoginMethod(LoginMethod.mobile);
		setSuccess(true);
	}

	/**
	 * 
	 * 功能描述：构造方法
	 * 
	 * @param loginMethod
	 *            ：登陆方式
	 * @param success
	 *            :登陆是否成功
	 */
	public TrackingUser(String loginMethod, boolean success) {
		// No fallback here, so a null or empty loginMethod is kept as given.
		setLoginMethod(loginMethod);
		setSuccess(success);
	}

	/** 登录方式，默认为"mobile"。 */
	public interface LoginMethod {
		String mobile = "mobile";
		String qq = "qq";
		String weixin = "weixin";
	}

	/**
	 * 功能描述：返回用户唯一id值
	 * 
	 * @return 用户唯一id值
	 */
	public String getAccountId() {
		return accountId;
	}

	/**
	 * 功能描述：返回登陆方式值
	 * 
	 * @return 登陆方式值
	 */
	public String getLoginMethod() {
		return loginMethod;
	}

	/**
	 * 功能描述：是否登陆成功
	 * 
	 * @return true ：登陆成功
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * 
	 * 功能描述：判断用户id是否为空
	 * 
	 * @return true ：用户id不为空，反之为空
	 */
	public boolean legal() {
		LogUtil.i("TrackingUser: " + toString());
		return getAccountId() != null && !"".equals(getAccountId());
	}

	/**
	 * 
	 * 功能描述：设置登陆方式
	 * 
	 * @param loginMethod
	 *            ：登陆方式
	 */
	private void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}

	/**
	 * 
	 * 功能描述：登陆是否成功
	 * 
	 * @param success
	 *            true：登陆成功
	 */
	private void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * 
	 * 功能描述：设置用户id
	 * 
	 * @param accountId
	 *            ：用户id
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public String toString() {
		String s1 = "accountId:" + getAccountId() + ", ";
		String s2 = "loginMethod:" + getLoginMethod() + ", ";
		String s3 = "success:" + isSuccess();
		return "[ " + s1 + s2 + s3 + " ]";
	}
}
