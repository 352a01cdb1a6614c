// Stand-in for the Tencent LiteAV SDK's ITXVodPlayListener: on-demand player events, tagged with the player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
