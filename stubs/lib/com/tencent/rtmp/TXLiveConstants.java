// Stand-in for the Tencent LiteAV SDK's TXLiveConstants: the event codes and play types this stand-in uses.
package com.tencent.rtmp;

public final class TXLiveConstants {

    /** Pusher event: the stream has started to be pushed. */
    public static final int PUSH_EVT_PUSH_BEGIN = 1001;

    /** Player event: the stream has started to play. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2001;

    /** Play type of an rtmp:// live stream. */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    /** Play type of an http(s):// .flv live stream. */
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXLiveConstants() {
    }
}
