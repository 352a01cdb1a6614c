/*
 * The screen shows the camera preview from creation on, and its one button starts or stops pushing
 * depending on whether the pusher is pushing at that moment. A start that succeeds is not reported
 * straight away: the pusher's begin event reaches onPushEvent, which sends the playing report. A
 * stop sends the ended report at once. Both reports go through the presenter, which answers in
 * uploadPushUrlResult; that keeps the server's isPlay in bean and redraws the state line and
 * button label. The pusher must be set up before the click listener and showState run, because
 * both read its isPushing.
 */
package com.gs.zhizhigs.live.push

import android.os.Bundle

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.home.LIVE_STATUS
import com.gs.zhizhigs.beans.home.LivePusherBean
import com.gs.zhizhigs.beans.home.LivePusherEditRequestBean
import com.gs.zhizhigs.beans.home.LivePusherEditResponseBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher

import kotlinx.android.synthetic.main.activity_live_push_detail.*

/**
 * 执法进行时 推流: previews the camera and pushes it to the pusher's address. Once the push has
 * begun it is reported to the server as playing; stopping reports it as ended, so the lists and
 * the live rooms show the state.
 */
class LivePushDetailActivity : BaseActivity(), LivePushDetailContract.ParentView, ITXLivePushListener {

    // These are handed to the presenter with each report and come back with its answer, so a
    // request can be told apart as the start report or the stop report.
    companion object {
        const val FLAG_START = 1
        const val FLAG_STOP = 2
        /** The value of isPlay for a push that has ended. */
        const val LIVE_END = -1
    }

    // This is assigned in onCreate right after the bean is read, so getPresenter must not be
    // called before that.
    private lateinit var mPresenter: LivePushDetailContract.Presenter
    override fun getPresenter(): LivePushDetailContract.Presenter = mPresenter
    override fun setContentViewId(): Int = R.layout.activity_live_push_detail
    override fun notifyNetWorkError(isOk: Boolean) { toolbar_livePushDetail.onNetChange(isOk) }
    override fun showLoading(msg: String) { showLoadingDialog(msg) }
    override fun hideLoading() { hideLoadingDialog() }

    // This is null when the intent carries no bean, so every read goes through a safe call with a
    // fallback or treats null as not yet played.
    private var bean: LivePusherBean? = null
    // This is created in onCreate; showState, the click listener and onDestroy all depend on that
    // having happened.
    private lateinit var pusher: TXLivePusher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is written by LivePushListActivity under its key, and the nullable cast gives
        // null instead of throwing when the extra is absent.
        bean = intent?.extras?.getSerializable(LivePushListActivity.live_push_Detail_Key) as LivePusherBean?
        mPresenter = LivePushDetailPresenter(this)

        toolbar_livePushDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        toolbar_livePushDetail.titleText = bean?.title ?: ""

        // The config and the push listener are set before the preview starts, so events from the
        // first push reach onPushEvent.
        pusher = TXLivePusher(this)
        pusher.setConfig(TXLivePushConfig())
        pusher.setPushListener(this)
        pusher.startCameraPreview(livePushDetail_video)

        livePushDetail_push.setOnClickListener {
            // The action follows the pusher's live state rather than bean.isPlay, so a push the
            // server marks as playing still offers to start here.
            if (pusher.isPushing) stopPush() else startPush()
        }
        // At first the label comes from the bean's stored isPlay, and the button shows start
        // because nothing has been pushed yet.
        showState(bean?.isPlay)
    }

    private fun startPush() {
        // A non-zero return counts as failure and shows the error dialog without any report; a
        // zero return also sends no report yet, because that waits for the begin event.
        if (pusher.startPusher(bean?.pushUrl ?: "") != 0) {
            errorDialog(getString(R.string.tabs_live_push_fail))
        }
    }

    private fun stopPush() {
        pusher.stopPusher()
        // The end is reported right after the pusher stops, without waiting for any pusher event.
        report(LIVE_END, FLAG_STOP)
    }

    // Each report carries the bean's id and push address together with the requested isPlay, so
    // the server updates this pusher's row.
    private fun report(isPlay: Int, flag: Int) {
        mPresenter.uploadPushUrl(LivePusherEditRequestBean().apply {
            id = bean?.id ?: 0
            pushUrl = bean?.pushUrl ?: ""
            this.isPlay = isPlay
        }, flag)
    }

    /**
     * The push is reported as playing only once the pusher says it has begun.
     */
    override fun onPushEvent(event: Int, param: Bundle?) {
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            report(LIVE_STATUS.livestarted.index, FLAG_START)
        }
    }

    override fun onNetStatus(status: Bundle?) {
    }

    // The state shown is the isPlay the server sent back, not the value requested, and it is kept
    // in bean so the two stay in step.
    override fun uploadPushUrlResult(result: LivePusherEditResponseBean, flag: Int) {
        bean?.isPlay = result.isPlay
        showState(result.isPlay)
    }

    private fun showState(isPlay: Int?) {
        // Worked cases: the livestarted index shows playing, -1 (LIVE_END) shows ended, and any
        // other value, null included, shows not yet played.
        livePushDetail_state.text = when (isPlay) {
            LIVE_STATUS.livestarted.index -> getString(R.string.live_playing)
            LIVE_END -> getString(R.string.live_playend)
            else -> getString(R.string.live_noplay)
        }
        livePushDetail_push.text = getString(if (pusher.isPushing) R.string.tabs_live_push_stop else R.string.tabs_live_push_start)
    }

    override fun errorDialog(msg: String?) {
        // A null or blank message passes null on, so openErrorDialog gets no Error object instead
        // of one with an empty message.
        openErrorDialog(if (msg.isNullOrBlank()) null else Error().apply { message = msg })
    }

    override fun onResume() {
        super.onResume()
        // The video view is paused and resumed along with the activity so the preview follows the
        // screen's lifecycle.
        livePushDetail_video.onResume()
    }

    override fun onPause() {
        super.onPause()
        livePushDetail_video.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The push and the camera preview are stopped before the video view is destroyed.
        pusher.stopPusher()
        pusher.stopCameraPreview(true)
        livePushDetail_video.onDestroy()
    }
}
