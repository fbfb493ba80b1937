/*
 * Four payment channel codes; each constant's body only returns its own name from toString, so a
 * server code string matches exactly one constant.
 */
package com.beltaro.common;

/**
 * 支付通道, compared with PayRouteModel.pay_plat_form_type. toString equals name().
 */
public enum PayRouteType {
    BALANCE {
        public String toString() {
            return "BALANCE";
        }
    },
    JINGDONG {
        public String toString() {
            return "JINGDONG";
        }
    },
    LIANLIAN {
        public String toString() {
            return "LIANLIAN";
        }
    },
    RONGBAO {
        public String toString() {
            return "RONGBAO";
        }
    };
}
