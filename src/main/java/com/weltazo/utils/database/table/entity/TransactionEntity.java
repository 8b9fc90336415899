/*
 * Plain holder for one transaction row: an ID, an extra text, an identity, an expiry time and a
 * status, each with a getter and setter and no checks. Strings are null and numbers 0 until set.
 */
package com.weltazo.utils.database.table.entity;

/** 记录每个-事务实体类 */
public class TransactionEntity {

	/** 事务ID */
	private String transactionId;

	/** 事务冗余字段 */
	private String extension;

	/** 事务标识 * */
	private String identity;

	/** 事务过期时间 */
	private long expireTime;

	/** 事务状态 */
	private int status;

	/** 获取transactionId */
	public String getTransactionId() {
		return this.transactionId;
	}

	/** 获取expireTime */
	public long getExpireTime() {
		return this.expireTime;
	}

	/** 获取状态 */
	public int getStatus() {
		return this.status;
	}

	/** 获取extension */
	public String getExtension() {
		return this.extension;
	}

	/** 获取identity */
	public String getIdentity() {
		return this.identity;
	}

	/** 设置transactionId */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/** 设置expireTime */
	public void setExpireTime(long expireTime) {
		// Stored as given; nothing here compares it with the current time.
		this.expireTime = expireTime;
	}

	/** 设置状态 */
	public void setStatus(int status) {
		this.status = status;
	}

	/** 设置extension */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** 设置identity */
	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
