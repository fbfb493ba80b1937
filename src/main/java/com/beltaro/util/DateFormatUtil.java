package com.beltaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date to text and back with a given pattern.
 */
public class DateFormatUtil {
    // 默认显示格式
    private static final String DISPLAY_PATTERN = "yyyy-MM-dd";

    /**
     * A null date gives "", so the result of a failed parseDate can be passed straight in.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DISPLAY_PATTERN);
    }

    /**
     * @return the date, or null when the text does not match the pattern
     */
    public static Date parseDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict: "2016-02-30" is a bad date, not March 1st.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
