/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * where update errors go, the log.
 */
package updater;

import android.util.Log;

public final class UpdateErrorReporter {

    public static void reportError(int code, String message) {
        Log.e("UpdateErrorReporter", "update error " + code + ": " + message);
    }
}
