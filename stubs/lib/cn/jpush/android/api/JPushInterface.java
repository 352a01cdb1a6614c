// Stand-in for the JPush push SDK's JPushInterface: no push service or network; it keeps what it is
// given (initialisation, aliases by request sequence, the page last resumed) so it can be read back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static boolean initialized;
    private static boolean debugMode;
    private static final Map<Integer, String> ALIASES = new HashMap<>();
    private static String resumedPage;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    /** Page statistics: records the resumed page's class name. */
    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        ALIASES.put(sequence, alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        ALIASES.put(sequence, null);
    }

    // Read-back for tests.

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    /** The alias set (or null if deleted or never set) by the request with this sequence. */
    public static synchronized String aliasForSequence(int sequence) {
        return ALIASES.get(sequence);
    }

    /** The class name of the page resumed and not yet paused, or null. */
    public static synchronized String resumedPage() {
        return resumedPage;
    }
}
