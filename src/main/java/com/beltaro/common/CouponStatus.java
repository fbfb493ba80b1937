package com.beltaro.common;

/**
 * 卡券状态. toString equals name(), the code the server sends as couponStatus.
 */
public enum CouponStatus {
    USED {
        public String toString() {
            return "USED";
        }
    };
}
