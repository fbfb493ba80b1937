/*
 * Read-only bean of fourteen string fields, one per key of the LianLian order in pay_load. There
 * are no setters, so the values are only those filled by the JSON parse.
 */
package com.beltaro.model;

/**
 * LianLian pay order fields from pay_load; names equal the JSON keys and are passed on unchanged.
 */
public class RechargeInfo {
	private String busi_partner;
	private String no_order;
	private String dt_order;
	private String name_goods;
	private String notify_url;
	private String sign_type;
	private String user_id;
	private String id_no;
	private String acct_name;
	/**
	 * Order amount is kept as text rather than a number, so its formatting stays exactly as the
	 * server sent it.
	 */
	private String money_order;
	private String card_no;
	private String risk_item;
	private String oid_partner;
	/**
	 * Signature passed along with the other fields; sign_type carries the name of its scheme.
	 */
	private String sign;

	public String getBusi_partner() {
		return busi_partner;
	}

	public String getNo_order() {
		return no_order;
	}

	public String getDt_order() {
		return dt_order;
	}

	public String getName_goods() {
		return name_goods;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getSign_type() {
		return sign_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getId_no() {
		return id_no;
	}

	public String getAcct_name() {
		return acct_name;
	}

	public String getMoney_order() {
		return money_order;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getRisk_item() {
		return risk_item;
	}

	public String getOid_partner() {
		return oid_partner;
	}

	public String getSign() {
		return sign;
	}
}
