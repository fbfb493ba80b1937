/*
 * JSON bean for the unpaid order list: the outer class holds the list and each OrderEntity is one
 * order whose fields can only be read.
 */
package com.beltaro.model;

import java.util.List;

/**
 * Unpaid orders: {"orders":[…]}. Field names equal the JSON keys.
 */
public class OrderListModel {
	private List<OrderEntity> orders;

	/**
	 * Returns whatever was set or parsed; stays null until then.
	 */
	public List<OrderEntity> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderEntity> orders) {
		this.orders = orders;
	}

	/**
	 * Static nested, so it can be built without an outer instance; it has only getters, so its
	 * values come from the JSON parse.
	 */
	public static class OrderEntity {
		private String orderId;
		// 产品名称
		private String productPhaseName;
		// 利率
		private double interest;
		// 投资金额
		private double lendAmount;
		// 待支付金额
		private double provideAmount;
		// 剩余天数
		private int daynum;
		// 投资时间 (epoch ms)
		private long investTime;

		public String getOrderId() {
			return orderId;
		}

		public String getProductPhaseName() {
			return productPhaseName;
		}

		public double getInterest() {
			return interest;
		}

		public double getLendAmount() {
			return lendAmount;
		}

		public double getProvideAmount() {
			return provideAmount;
		}

		public int getDaynum() {
			return daynum;
		}

		public long getInvestTime() {
			return investTime;
		}
	}
}
