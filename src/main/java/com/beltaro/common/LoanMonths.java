package com.beltaro.common;

/**
 * 借款期限: the server's loanMonths codes. valueOf parses a code and getMonths gives its length;
 * an unknown code makes valueOf throw.
 */
public enum LoanMonths {
    ONE_MONTH(1),
    THREE_MONTHS(3),
    SIX_MONTHS(6),
    TWELVE_MONTHS(12);

    private final int months;

    LoanMonths(int months) {
        this.months = months;
    }

    public int getMonths() {
        return months;
    }

    @Override
    public String toString() {
        return name();
    }
}
