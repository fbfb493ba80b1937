package com.beltaro.model;

/**
 * 日紫宝 holding of the user, filled by hand from the capital reply.
 */
public class Rzb {
	// 当前余额
	private double currentBalance;
	// 累计收益
	private double totalProfit;
	// 每日限额, kept as the server's text
	private String totalDailyAmount;

	public double getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(double currentBalance) {
		this.currentBalance = currentBalance;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getTotalDailyAmount() {
		return totalDailyAmount;
	}

	public void setTotalDailyAmount(String totalDailyAmount) {
		this.totalDailyAmount = totalDailyAmount;
	}
}
