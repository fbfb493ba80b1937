package com.beltaro.model;

import java.util.List;

/**
 * Reply of the bank list request: {"banks":[…]}. The list is null when the key is missing.
 */
public class BankListModel {
	private List<Bank> banks;

	public List<Bank> getBanks() {
		return banks;
	}
}
