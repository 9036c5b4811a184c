/*
 * Converts a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds in the device's time zone, and
 * reads the current time.
 */
package com.geetol.watercamera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒
     */
    public static long parseTimeStamp(String time) throws ParseException {
        // Null becomes a ParseException, so callers catch one exception type.
        if (time == null) {
            throw new ParseException("null", 0);
        }
        // SimpleDateFormat is not thread-safe, so a new one is made per call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
