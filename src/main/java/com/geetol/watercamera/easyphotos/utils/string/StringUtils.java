/*
 * Substring check for callers that may pass null on either side; an empty b matches any non-null
 * a.
 */
package com.geetol.watercamera.easyphotos.utils.string;

public class StringUtils {
    /**
     * a 包含 b，任一为 null 时为 false
     */
    public static boolean containsStrin(String a, String b) {
        return a != null && b != null && a.contains(b);
    }
}
