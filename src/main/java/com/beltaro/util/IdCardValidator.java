package com.beltaro.util;

import java.util.Date;

/**
 * Checks an 18-character Chinese resident ID number: 17 digits and a check digit (0-9 or x,
 * lower case), a real birth date yyyyMMdd at [6,14) that lies in the past, and the ISO 7064
 * MOD 11-2 check digit.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10x98765432";

    public static boolean isValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9x]")) {
            return false;
        }
        Date birth = DateFormatUtil.parseDate(id.substring(6, 14), "yyyyMMdd");
        if (birth == null || !birth.before(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
