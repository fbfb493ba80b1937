package com.beltaro.model;

import java.io.Serializable;

/**
 * 出借人. Serializable because LoanLenderRecord, which holds one, is Serializable.
 */
public class LoanLender implements Serializable {
}
