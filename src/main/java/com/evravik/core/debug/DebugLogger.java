/*
 * Sends the format string to the Android debug log, using prefix as the tag.
 */
package com.evravik.core.debug;

import android.util.Log;

public class DebugLogger {

    public static void log(String prefix, String format, String arg) {
        Log.d(prefix, format);
    }
}
