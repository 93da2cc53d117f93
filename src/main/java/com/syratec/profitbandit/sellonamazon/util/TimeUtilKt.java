/*
 * Whole hours from timestamp1 to timestamp2 in milliseconds, truncated toward zero, and negative
 * when timestamp2 is earlier.
 */
package com.syratec.profitbandit.sellonamazon.util;

import java.util.concurrent.TimeUnit;

public final class TimeUtilKt {
    public static final int getHoursBetweenTimestamps(long timestamp1, long timestamp2) {
        return (int)TimeUnit.MILLISECONDS.toHours(timestamp2 - timestamp1);
    }
}
