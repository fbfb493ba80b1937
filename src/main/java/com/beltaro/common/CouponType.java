package com.beltaro.common;

/**
 * 卡券类型. toString equals name(), the code the server sends as activityType, so valueOf parses it
 * back; getDisplayName is the Chinese label shown when a coupon has no typeName.
 */
public enum CouponType {
    ADD_INTEREST {
        public String toString() {
            return "ADD_INTEREST";
        }

        public String getDisplayName() {
            return "加息券";
        }
    },
    CASH_COUPON {
        public String toString() {
            return "CASH_COUPON";
        }

        public String getDisplayName() {
            return "现金券";
        }
    },
    INVEST_COUPON {
        public String toString() {
            return "INVEST_COUPON";
        }

        public String getDisplayName() {
            return "投资券";
        }
    },
    TRIAL_MONEY {
        public String toString() {
            return "TRIAL_MONEY";
        }

        public String getDisplayName() {
            return "体验金";
        }
    };

    public abstract String getDisplayName();
}
