package com.beltaro.model;

/**
 * Login reply. Field names equal the JSON keys; the accessors drop the flags' "is" prefix only
 * where the flag name starts with it.
 */
public class UserLogin {
	private String loginKey;
	// 是否是推广用户
	private boolean isBid;
	// 是否已实名认证
	private boolean isValidateID;

	public String getLoginKey() {
		return loginKey;
	}

	public boolean isBid() {
		return isBid;
	}

	public boolean isValidateID() {
		return isValidateID;
	}
}
