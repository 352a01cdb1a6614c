/*
 * Player view, built from XML through the Context plus AttributeSet constructor. It registers as
 * both a live and a VOD listener of the com.tencent.rtmp player. The VOD callbacks are the
 * overloads that take a TXVodPlayer.
 */
package com.gs.zhizhigs.base.ui.widget.player

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer

/*****
 * 클라우드 플레이어 뷰
 ****/
class SuperPlayerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
        ITXVodPlayListener, ITXLivePlayListener {

    /**
     * This overload is the live-player network callback.
     */
    override fun onNetStatus(status: Bundle?) {
        TODO("not implemented")
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        TODO("not implemented")
    }

    /**
     * This overload is the VOD-player network callback. The player argument identifies the source.
     */
    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
        TODO("not implemented")
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        TODO("not implemented")
    }

}
