// Stand-in for the Tencent LiteAV SDK's TXLivePusher: keeps the url, view and camera state, reports the push begin (no camera, no network).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class TXLivePusher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String url;
    private boolean pushing;
    private boolean frontCamera = true;
    private boolean flashOn;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        if (config != null) this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Starts the (front) camera preview into view. */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
        flashOn = false;
    }

    /** Starts pushing to an rtmp:// url: returns 0 and posts PUSH_EVT_PUSH_BEGIN on the main looper, or -1 for another url. */
    public int startPusher(String url) {
        String u = url == null ? "" : url.trim();
        if (!u.toLowerCase(Locale.ROOT).startsWith("rtmp://")) return -1;
        stopPusher();
        this.url = u;
        pushing = true;
        mainHandler.post(() -> {
            ITXLivePushListener l = listener;
            if (pushing && l != null) l.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
        });
        return 0;
    }

    /** Stops pushing; pending events are dropped. */
    public void stopPusher() {
        mainHandler.removeCallbacksAndMessages(null);
        pushing = false;
        url = null;
    }

    public boolean isPushing() {
        return pushing;
    }

    /** Switches between the front and back camera; the flash goes off. */
    public void switchCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
    }

    /** Turns the flash on or off; only the back camera has one, and only while previewing. Returns whether it applied. */
    public boolean turnOnFlashLight(boolean enable) {
        if (previewView == null || frontCamera) return false;
        flashOn = enable;
        return true;
    }
}
