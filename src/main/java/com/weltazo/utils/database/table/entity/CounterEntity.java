package com.weltazo.utils.database.table.entity;

/** 计数器实体类 */
public class CounterEntity {

	/**
	 * 行ID
	 **/
	private int id = 0;

	/**
	 * 数据
	 **/
	private String data;

	/**
	 * 计数
	 **/
	private int count = 0;

	// Getters & Setters*********************************************************
	// Getters & Setters*********************************************************
	/** 获取 id */
	public int getId() {
		// Defaults to 0 when never set.
		return this.id;
	}

	/** 设置 id */
	public void setId(int id) {
		this.id = id;
	}

	/** 设置 data */
	public void setData(String data) {
		this.data = data;
	}

	/** 获取 data */
	public String getData() {
		return this.data;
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
