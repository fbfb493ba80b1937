package com.beltaro.common;

/**
 * 标的状态. toString equals name(); PUBLISHED and OPEN are the states open for investment.
 */
public enum LoanStatus {
    PUBLISHED {
        public String toString() {
            return "PUBLISHED";
        }
    },
    OPEN {
        public String toString() {
            return "OPEN";
        }
    };
}
