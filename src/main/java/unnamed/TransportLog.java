/*
 * tag returns the name unchanged, so each caller's name is its log tag.
 */
package unnamed;

import android.util.Log;

// Logging for the transport classes, under one tag each.
public final class TransportLog {
    public static String tag(String name) {
        return name;
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        // Formats only when DEBUG is loggable for the tag, so a disabled log costs no
        // String.format.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void error(String name, String message, Throwable e) {
        Log.e(tag(name), message, e);
    }
}
