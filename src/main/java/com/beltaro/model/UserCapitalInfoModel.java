package com.beltaro.model;

/**
 * Account summary of the user. Field names equal the JSON keys; amounts read 0 when absent, so a
 * fresh instance is an empty account.
 */
public class UserCapitalInfoModel {
	// 账户总额
	private double accountAmount;
	// 可用余额
	private double availablePoints;
	// 昨日收益
	private double yesterdayProfit;
	// 已赚取收益
	private double totalAlreadyProfitAmount;
	// 待收收益
	private double totalWaitingProfitAmount;
	// 本月收益
	private double theMonthProfit;
	// 本月已收
	private double totalAmountThisMonth;
	// 本月待收
	private double waitingTotalAmountThisMonth;
	// 上月收益
	private double beforeMonthProfit;
	// 待支付订单提示
	private String unbidpay;
	// 我的记录 (URL)
	private String myRecord;

	public double getAccountAmount() {
		return accountAmount;
	}

	public double getAvailablePoints() {
		return availablePoints;
	}

	public double getYesterdayProfit() {
		return yesterdayProfit;
	}

	public double getTotalAlreadyProfitAmount() {
		return totalAlreadyProfitAmount;
	}

	public double getTotalWaitingProfitAmount() {
		return totalWaitingProfitAmount;
	}

	public double getTheMonthProfit() {
		return theMonthProfit;
	}

	public double getTotalAmountThisMonth() {
		return totalAmountThisMonth;
	}

	public double getWaitingTotalAmountThisMonth() {
		return waitingTotalAmountThisMonth;
	}

	public double getBeforeMonthProfit() {
		return beforeMonthProfit;
	}

	public String getUnbidpay() {
		return unbidpay;
	}

	public String getMyRecord() {
		return myRecord;
	}
}
