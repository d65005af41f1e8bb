package logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    /**
     * Logs the format filled with args at debug level.
     */
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
