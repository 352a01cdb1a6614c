// Stand-in for the Tencent TBS SDK's QbSdk: no X5 core exists here, so initialisation always reports the system core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    /** Callbacks of initX5Environment; delivered on the main looper. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core true for the X5 core, false when the system core is used */
        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean downloadWithoutWifi;
    private static TbsListener tbsListener;

    private QbSdk() {
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    /** Never downloads a core: reports core init finished, then the system core (false). */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Kept; it is never called back because no core download or install takes place. */
    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }
}
