package com.beltaro.model;

/**
 * Payment route chosen by the server. pay_load is left out: callers read it from the raw JSON.
 */
public class PayRouteModel {
	// 支付平台, a PayRouteType code
	private String pay_plat_form_type;
	private String pay_url;

	public String getPay_plat_form_type() {
		return pay_plat_form_type;
	}

	public String getPay_url() {
		return pay_url;
	}
}
