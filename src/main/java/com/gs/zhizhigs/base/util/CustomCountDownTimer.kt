package com.gs.zhizhigs.base.util

import android.os.CountDownTimer

import java.lang.ref.WeakReference

/**
 * Counts down whole seconds; for example, 5 gives 5000 ms with a tick every 1000 ms.
 */
class CustomCountDownTimer<in T : CountDown>(
    /**秒*/
    seconds: Int, countDownAny: T
) :
    CountDownTimer(1000L * seconds, 1000L) {

    /**
     * Held weakly; if the target is collected, finishing does nothing.
     */
    private var weakReferenceCountDown = WeakReference(countDownAny)

    override fun onFinish() {
        weakReferenceCountDown.get()?.apply {
            finishInvoke()
        }
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
