// Stand-in for the Baidu Location SDK's LocationClient. There is no device: each fix it reports is taken from
// FIXES, a queue that a test or run fills; when FIXES is empty, the system property "baidu.location.fix" =
// "lat,lng[,radius[,address]]" gives a fixed position (locType 61, radius 10 m by default); with neither there
// is no fix and nothing is reported. Fixes go to every registered listener on the main looper: one soon after
// start(), then, when the option's scanSpan is above 0, one every scanSpan ms until stop().
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    /** Fixes still to be reported, in order; each report takes one. */
    public static final Queue<BDLocation> FIXES = new ConcurrentLinkedQueue<>();
    /** System property with the position reported when FIXES is empty. */
    public static final String FIX_PROPERTY = "baidu.location.fix";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Bumped by start and stop, so a report scheduled by an earlier run does nothing. */
    private int run;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        schedule(++run, 0);
    }

    public void stop() {
        started = false;
        run++;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Stops if started, then starts: the client is started afterwards either way. */
    public void restart() {
        stop();
        start();
    }

    /** No offline position database here: asking for an offline fix reports nothing extra. */
    public void requestOfflineLocation() {
    }

    /** No foreground service on this platform: keeping location alive in the background needs nothing. */
    public void enableLocInForeground(int notificationId, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    private void schedule(final int myRun, long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (myRun != run) return;
                BDLocation fix = nextFix();
                if (fix != null) {
                    for (BDAbstractLocationListener l : listeners) {
                        l.onReceiveLocation(fix);
                    }
                }
                // A listener may have stopped or restarted the client meanwhile.
                if (myRun == run && option.scanSpan > 0) schedule(myRun, option.scanSpan);
            }
        }, delayMs);
    }

    private static BDLocation nextFix() {
        BDLocation fix = FIXES.poll();
        if (fix != null) return fix;
        String setting = System.getProperty(FIX_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) return null;
        String[] parts = setting.split(",", 4);
        if (parts.length < 2) {
            throw new IllegalArgumentException(FIX_PROPERTY + " must be lat,lng[,radius[,address]]: " + setting);
        }
        BDLocation loc = new BDLocation();
        loc.setLatitude(Double.parseDouble(parts[0].trim()));
        loc.setLongitude(Double.parseDouble(parts[1].trim()));
        loc.setRadius(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 10f);
        loc.setLocType(61); // the SDK's code for a GPS fix
        if (parts.length > 3) loc.setAddrStr(parts[3].trim());
        return loc;
    }
}
