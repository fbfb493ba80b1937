/*
 * Bean for one product-list loan row, filled field by field through setters. Only getLoanId,
 * getLoanStatus and getLoanType guard against null. Several fields can be set but not read back
 * here, so a caller needing them must add getters.
 */
package com.beltaro.model;

/**
 * A loan row of the product list, filled by hand. String getters never return null: an unset
 * String reads back as "", so a fresh SimpleLoan can be compared safely.
 */
public class SimpleLoan {
	// 标的id
	private String loanId;
	// 标的编号
	private String proTitle;
	// 项目金额
	private int contactAmount;
	// 投资利率
	private double interest;
	// 借款周期（月）
	private int loanMonths;
	// 开抢时间
	private String openTime;
	private double finishedRatio;
	// 已募集资金额
	private int finishedAmount;
	// 剩余可投金额
	private double leaveAmount;
	// 距离开抢时间（毫秒）
	private long longTimes;
	/**
	 * Raw LoanStatus code; read it through getLoanStatus to get the null guard.
	 */
	private String loanStatus;
	// ProductType name
	private String loanType;
	// 借款天数
	private int numDay;
	// 投资人数
	private int totalUser;

	/**
	 * Falls back to "", so getLoanId().equals(other) works on a row whose id was never set.
	 */
	public String getLoanId() {
		return loanId != null ? loanId : "";
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public int getContactAmount() {
		return contactAmount;
	}

	public void setContactAmount(int contactAmount) {
		this.contactAmount = contactAmount;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public void setLoanMonths(int loanMonths) {
		this.loanMonths = loanMonths;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setFinishedRatio(double finishedRatio) {
		this.finishedRatio = finishedRatio;
	}

	public int getFinishedAmount() {
		return finishedAmount;
	}

	public void setFinishedAmount(int finishedAmount) {
		this.finishedAmount = finishedAmount;
	}

	public double getLeaveAmount() {
		return leaveAmount;
	}

	public void setLeaveAmount(double leaveAmount) {
		this.leaveAmount = leaveAmount;
	}

	public void setLongTimes(long longTimes) {
		this.longTimes = longTimes;
	}

	/**
	 * Returns "" when unset, so getLoanStatus().equals("OPEN") yields false instead of a
	 * NullPointerException.
	 */
	public String getLoanStatus() {
		return loanStatus != null ? loanStatus : "";
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	/**
	 * Same guard as getLoanStatus: an unset type compares as "" rather than throwing.
	 */
	public String getLoanType() {
		return loanType != null ? loanType : "";
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	public int getTotalUser() {
		return totalUser;
	}

	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}
}
