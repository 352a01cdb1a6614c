// Stand-in for the Tencent LiteAV SDK's TXLivePlayer: reports the play begin (no network, no decoding).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class TXLivePlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    /** No decoding, so nothing is drawn into the view. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Starts playing url: returns 0 and posts PLAY_EVT_PLAY_BEGIN on the main looper, or -1 when the
     * url does not fit the type (PLAY_TYPE_LIVE_RTMP: rtmp://, PLAY_TYPE_LIVE_FLV: http(s)://...flv),
     * -2 for an unknown type.
     */
    public int startPlay(String url, int type) {
        String u = url == null ? "" : url.trim();
        String lower = u.toLowerCase(Locale.ROOT);
        boolean valid;
        if (type == TXLiveConstants.PLAY_TYPE_LIVE_RTMP) {
            valid = lower.startsWith("rtmp://");
        } else if (type == TXLiveConstants.PLAY_TYPE_LIVE_FLV) {
            String path = lower.contains("?") ? lower.substring(0, lower.indexOf('?')) : lower;
            valid = (lower.startsWith("http://") || lower.startsWith("https://")) && path.endsWith(".flv");
        } else {
            return -2;
        }
        if (!valid) return -1;
        stopPlay(false);
        playing = true;
        mainHandler.post(() -> {
            ITXLivePlayListener l = listener;
            if (playing && l != null) l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    /** Stops playing; pending events are dropped. Returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacksAndMessages(null);
        playing = false;
        return 0;
    }
}
