/*
 * Entity for one stored log record: an event code, a text, a priority, a unique ID and a time. The
 * two filling constructors set code, content and priority and generate a fresh UUID. The
 * no-argument constructor and the setters leave every value to the caller.
 */
package com.weltazo.utils.database.table.entity;

import java.util.UUID;

/** 日志记录实体类 */
public class SessionRecord {

	// Constructor*********************************************************
	// Constructor*********************************************************
	public SessionRecord() {
	}

	/** 创建默认-优先级的日志(Priority=1) */
	public SessionRecord(int code, String content) {
		this.code = code;
		// Null content is stored as the text NULL; setContent does not apply this mapping.
		this.content = content == null ? "NULL" : content;
		// time is not set here and stays 0 until setTime.
		this.priority = 1;
		// 默认生成UUID(32位-不带-)
		this.uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
	}

	/** 创建指定-优先级的日志 */
	public SessionRecord(int code, String content, boolean normalPri) {
		this.code = code;
		this.content = content == null ? "NULL" : content;
		// true gives priority 1 and false gives 2.
		this.priority = normalPri ? 1 : 2;
		// 默认生成UUID(32位-不带-)
		this.uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
	}

	// Entity Fields*********************************************************
	// Entity Fields*********************************************************

	/** 数据库行ID **/
	private int id = 0;

	/** 唯一ID * */
	private String uuid = "";

	/** 事件码 * */
	private int code = 0;

	/** 日志信息 */
	private String content = "";

	/**
	 * 日志优先级（1.一般优先级(批量)；2.最高优先级(立即)；）；默认为1；
	 */
	private int priority = 1;

	/**
	 * 日志记录时间
	 */
	private long time;

	/**
	 * Row ID, 0 until setId assigns one.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** 获取time */
	public long getTime() {
		return this.time;
	}

	/** 设置time */
	public void setTime(long time) {
		// Stored as given; no constructor fills it.
		this.time = time;
	}

	/** 获取content */
	public String getContent() {
		return this.content;
	}

	/** 设置content */
	public void setContent(String content) {
		this.content = content;
	}

	/** 获取code */
	public int getCode() {
		return this.code;
	}

	/** 设置code */
	public void setCode(int code) {
		this.code = code;
	}

	/** 获取uuid */
	public String getUuid() {
		return this.uuid;
	}

	/** 设置uuid */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Any int is accepted, although the constructors produce only 1 or 2.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
}
