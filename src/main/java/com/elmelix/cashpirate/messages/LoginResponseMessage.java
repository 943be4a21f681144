/*
 * Data holder for the login and register reply parsed by LoginTask: a status string, a referrer
 * code, a user id, and an int registration flag that LoginTask treats as registered only when it
 * equals 1.
 */
package com.elmelix.cashpirate.messages;

public class LoginResponseMessage {
	private int isRegistered;
	private String referrerCode;
	private String status;
	private String userId;

	public int getIsRegistered() {
		return isRegistered;
	}

	public String getReferrerCode() {
		return referrerCode;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public void setIsRegistered(int isRegistered) {
		this.isRegistered = isRegistered;
	}

	public void setReferrerCode(String referrerCode) {
		this.referrerCode = referrerCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
