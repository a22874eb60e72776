package com.hihonor.gamecenter.fallback.core.common.utils;

import java.util.Calendar;

public final class DateUtil {

    public static final DateUtil INSTANCE = new DateUtil();

    private DateUtil() {
    }

    /**
     * Whole calendar days (local time) from the day of {@code timeMillis} to today: 0 on the same
     * day, 1 on the next day, negative for a day in the future.
     */
    public long daysSince(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return dayNumber(now) - dayNumber(then);
    }

    private static long dayNumber(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0);
        long localMillis = day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET);
        return Math.floorDiv(localMillis, 24L * 60 * 60 * 1000);
    }
}
