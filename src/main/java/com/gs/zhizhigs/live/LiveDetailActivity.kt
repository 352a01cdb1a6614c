/*
 * Loads the room's pushers through the presenter and drives one TXLivePlayer bound to the video
 * view. play is the single way streams are switched: it stops the player, records current and
 * refreshes the labels before starting anything. Both the first load and the pick dialog go
 * through it. The state label comes from the pusher's isPlay in showCurrent. A failed startPlay
 * overwrites it with a failure text, and it changes to a playing text once the player reports that
 * playback began. The video view follows the activity's resume, pause and destroy.
 */
package com.gs.zhizhigs.live

import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.beans.home.LIVE_STATUS
import com.gs.zhizhigs.beans.home.LiveBean
import com.gs.zhizhigs.beans.home.LivePusherBean
import com.gs.zhizhigs.beans.home.LivePusherResponseBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.live.push.LivePushDetailActivity
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer

import kotlinx.android.synthetic.main.activity_live_detail.*

/**
 * 直播间详情: lists the room's pushers, lets the user pick one, and plays its stream. On opening,
 * the first pusher that is playing is shown.
 */
class LiveDetailActivity : BaseActivity(), LiveDetailContract.ParentView, ITXLivePlayListener {

    companion object {
        /**
         * Extra key of the LiveBean (the room) to show.
         */
        const val LiveDetail_key = "LiveDetail_key"
    }

    private lateinit var mPresenter: LiveDetailContract.Presenter
    override fun getPresenter(): LiveDetailContract.Presenter = mPresenter
    override fun setContentViewId(): Int = R.layout.activity_live_detail
    override fun notifyNetWorkError(isOk: Boolean) { toolbar_liveDetail.onNetChange(isOk) }
    override fun showLoading(msg: String) { showLoadingDialog(msg) }
    override fun hideLoading() { hideLoadingDialog() }

    private var liveBean: LiveBean? = null
    private var pushers: LivePusherResponseBean? = null
    private var current: LivePusherBean? = null
    private lateinit var player: TXLivePlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this extra the title is empty and the pusher list is requested for id 0.
        liveBean = intent?.extras?.getSerializable(LiveDetail_key) as LiveBean?
        mPresenter = LiveDetailPresenter(this)

        toolbar_liveDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        toolbar_liveDetail.titleText = liveBean?.title ?: ""
        // play uses player, so it is created before the request whose answer leads there.
        player = TXLivePlayer(this)
        player.setPlayerView(liveDetail_video)
        player.setPlayListener(this)
        liveDetail_pick.setOnClickListener { showPickDialog() }
        showCurrent()

        mPresenter.getLivePusherList(liveBean?.id ?: 0)
    }

    /**
     * A failed request (null) keeps the list empty, so the room shows that nothing is live.
     */
    override fun showLivePusher(response: LivePusherResponseBean?) {
        pushers = response
        // Prefers a pusher whose isPlay is 1. Otherwise the first pusher is shown as not live, and
        // an empty list shows none.
        val playing = response?.items?.firstOrNull { it.isPlay == LIVE_STATUS.livestarted.index }
        play(playing ?: response?.items?.firstOrNull())
    }

    private fun showPickDialog() {
        val dialog = LiveDetailRoadPickViewDialog()
        dialog.arguments = Bundle().apply {
            // Before the list loads an empty response is passed, so the dialog always receives a
            // value.
            putSerializable(LiveDetailRoadPickViewDialog.KEY_VALUE, pushers ?: LivePusherResponseBean())
            putString(LiveDetailRoadPickViewDialog.KEY_CURRENT, current?.userName ?: "")
            putString(LiveDetailRoadPickViewDialog.KEY_TITLE, getString(R.string.tabs_live_pick_title))
            putString(LiveDetailRoadPickViewDialog.KEY_OTHER, getString(R.string.tabs_live_close))
        }
        // The index is the pusher's position in the list; ID_OTHER closes the stream.
        dialog.setOnItemClickListener { index ->
            play(pushers?.items?.getOrNull(index))
        }
        dialog.show(supportFragmentManager, "直播选择上拉框")
    }

    /**
     * Stops what plays now, then plays the pusher's stream if it is live. null shows no pusher.
     */
    private fun play(pusher: LivePusherBean?) {
        // Stopping first means that switching to a pusher that is not live, or to none, leaves
        // nothing playing.
        player.stopPlay(true)
        current = pusher
        showCurrent()
        if (pusher == null || pusher.isPlay != LIVE_STATUS.livestarted.index) return
        val url = pusher.playUrl ?: ""
        val type = if (url.startsWith("rtmp", true)) TXLiveConstants.PLAY_TYPE_LIVE_RTMP else TXLiveConstants.PLAY_TYPE_LIVE_FLV
        // startPlay returns 0 when it starts; any other value shows the failure text.
        if (player.startPlay(url, type) != 0) {
            liveDetail_state.text = getString(R.string.tabs_live_play_fail)
        }
    }

    private fun showCurrent() {
        val pusher = current
        liveDetail_pusher.text = pusher?.userName ?: getString(R.string.tabs_live_none)
        // null covers both no pusher and a pusher without isPlay. For 1 the text is left to
        // onPlayEvent, the ended value shows the ended text, and any other value, such as 0, shows
        // the not-started text.
        liveDetail_state.text = when (pusher?.isPlay) {
            null -> ""
            LIVE_STATUS.livestarted.index -> ""
            LivePushDetailActivity.LIVE_END -> getString(R.string.live_playend)
            else -> getString(R.string.live_noplay)
        }
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        // Only the playback-begin event changes the label; every other event is ignored.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            liveDetail_state.text = getString(R.string.live_playing)
        }
    }

    override fun onNetStatus(status: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        liveDetail_video.onResume()
    }

    override fun onPause() {
        super.onPause()
        liveDetail_video.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the stream before the video view is destroyed.
        player.stopPlay(true)
        liveDetail_video.onDestroy()
    }
}
