/*
 * Bean for one notification rule of a user: the event it covers and three on/off channel switches.
 * id and userId can be set but not read back here, and the switches stay false until set.
 */
package com.beltaro.model;

/**
 * Which channels notify the user of one event (informOperate: TOPUP, WITHDRAWDEPOSIT,
 * INVESTSUCCESS or REFUND).
 */
public class MessageSetting {
	private String id;
	private String userId;
	private String informOperate;
	/**
	 * In-station message switch; each of the three channels is toggled on its own, with no rule
	 * tying them together.
	 */
	private boolean openInstationSms;
	private boolean openSms;
	private boolean openEmail;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getInformOperate() {
		return informOperate;
	}

	public void setInformOperate(String informOperate) {
		this.informOperate = informOperate;
	}

	public boolean isOpenInstationSms() {
		return openInstationSms;
	}

	public void setOpenInstationSms(boolean openInstationSms) {
		this.openInstationSms = openInstationSms;
	}

	public boolean isOpenSms() {
		return openSms;
	}

	public void setOpenSms(boolean openSms) {
		this.openSms = openSms;
	}

	public boolean isOpenEmail() {
		return openEmail;
	}

	public void setOpenEmail(boolean openEmail) {
		this.openEmail = openEmail;
	}
}
