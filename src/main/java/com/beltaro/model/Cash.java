package com.beltaro.model;

/**
 * Withdrawal limits of the user, filled by hand from the withdraw status reply.
 */
public class Cash {
	// 可用余额
	private double enableAmount;
	// 最多可提现金额
	private double mostAmount;
	// 提现手续费
	private double withDrawFee;

	public double getEnableAmount() {
		return enableAmount;
	}

	public void setEnableAmount(double enableAmount) {
		this.enableAmount = enableAmount;
	}

	public double getMostAmount() {
		return mostAmount;
	}

	public void setMostAmount(double mostAmount) {
		this.mostAmount = mostAmount;
	}

	public double getWithDrawFee() {
		return withDrawFee;
	}

	public void setWithDrawFee(double withDrawFee) {
		this.withDrawFee = withDrawFee;
	}
}
