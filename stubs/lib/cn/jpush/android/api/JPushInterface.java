// Stand-in for the JPush push SDK's JPushInterface: no push service or network; it keeps the
// aliases it is given, by request sequence, so they can be read back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static final Map<Integer, String> ALIASES = new HashMap<>();

    /** Page statistics: nothing to record without the push service. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        ALIASES.put(sequence, alias);
    }

    /** Read-back for tests: the alias set by the request with this sequence, or null. */
    public static synchronized String aliasForSequence(int sequence) {
        return ALIASES.get(sequence);
    }
}
