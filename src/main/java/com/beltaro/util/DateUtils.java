package com.beltaro.util;

import java.util.Date;

/**
 * Display text for server times. Server dates come as "yyyy-MM-dd HH:mm:ss" text or as epoch
 * milliseconds; text that does not parse is shown as it came.
 */
public class DateUtils {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "2016-03-01 09:30:00" becomes "2016-03-01".
     */
    public static String formatDate(String serverTime) {
        return reformat(serverTime, "yyyy-MM-dd");
    }

    /**
     * "2016-03-01 09:30:00" becomes "2016-03-01 09:30".
     */
    public static String formatDateTime(String serverTime) {
        return reformat(serverTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String format(long millis) {
        return DateFormatUtil.formatDate(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    private static String reformat(String serverTime, String pattern) {
        Date date = DateFormatUtil.parseDate(serverTime, SERVER_PATTERN);
        return date != null ? DateFormatUtil.formatDate(date, pattern) : serverTime;
    }
}
