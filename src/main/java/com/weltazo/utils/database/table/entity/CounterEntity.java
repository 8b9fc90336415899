package com.weltazo.utils.database.table.entity;

/** 计数器实体类 */
public class CounterEntity {

	/**
	 * 编码
	 **/
	private int code = 0;

	/**
	 * 名称
	 **/
	private String label;

	/**
	 * 计数
	 **/
	private int count = 0;

	// Getters & Setters*********************************************************
	// Getters & Setters*********************************************************
	/** 获取 code */
	public int getCode() {
		// Defaults to 0 when never set.
		return this.code;
	}

	/** 设置 code */
	public void setCode(int code) {
		this.code = code;
	}

	/** 设置 label */
	public void setLabel(String label) {
		this.label = label;
	}

	/** 获取 label */
	public String getLabel() {
		return this.label;
	}

	/** 设置 count */
	public void setCount(int count) {
		this.count = count;
	}

	/** 获取 count */
	public int getCount() {
		return this.count;
	}

	// Others*********************************************************
	// Others*********************************************************
	/** 计数器递增 */
	public void incrementCount() {
		// Not synchronized; concurrent callers can lose increments, and past Integer.MAX_VALUE the
		// count wraps to a negative value.
		this.count++;
	}
}
