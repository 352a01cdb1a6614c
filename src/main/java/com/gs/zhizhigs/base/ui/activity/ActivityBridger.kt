/*
 * Lets a caller start another Activity and get its result through an RxJava stream, using this
 * Fragment as the result receiver. bind adds the instance to a FragmentManager, and call then
 * saves the target and subscribes on an io thread. There, the subscribe block waits until the
 * fragment has an Activity, then starts the target for a result. onActivityResult sends that one
 * result through the saved emitter and completes. The caller's mapper runs before the result
 * reaches the Consumer on the main thread.
 */
package com.gs.zhizhigs.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.gs.zhizhigs.base.util.ext.getRandom
import com.gs.zhizhigs.base.util.ext.log

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Random

/**
 * Fragment桥接器，让现有Activity能有onActivityResult方式进行交互
 */
class ActivityBridger : Fragment() {

    class ResultHolder(val requestCode:Int ,val resultCode:Int ,val data :Intent?){
        fun isResultSuccess() :Boolean{
            // Only RESULT_OK counts as success; canceled and custom result codes give false.
            return resultCode==Activity.RESULT_OK
        }
    }

    /**
     * Each instance gets its own random tag, so findFragmentByTag only returns this same instance
     * if it was already added.
     */
    private val FRAG_TAG = this.getRandom(10)
    /**
     * The code lies in 0..9999; onActivityResult never checks it, so any result delivered to this
     * fragment is emitted.
     */
    private val REQUST_CODE = Random().nextInt(10000)

    var hadAttach: Boolean = false
    var targetActivity:Class<*>? = null
    var implicitIntent:Intent? = null
    /**
     * Holds the emitter of the latest subscription; onActivityResult emits into it.
     */
    var oe: ObservableEmitter<ResultHolder>? = null

    var observableOnSubscribe = ObservableOnSubscribe<ResultHolder> {
            oe = it
            // 等待Fragment挂载到Activity后再启动目标页面
            while (this@ActivityBridger.activity == null) {
                // This runs on the io scheduler from call, so polling does not block the UI; it
                // never ends if the fragment is not attached.
                Thread.sleep(100)
            }
            // targetActivity wins when both are set; with neither set, nothing starts and the
            // stream never emits.
            if(targetActivity!=null){
                startActivityForResult(Intent(this@ActivityBridger.activity, targetActivity), REQUST_CODE)
            }else if(implicitIntent!=null){
                startActivityForResult(implicitIntent, REQUST_CODE)
            }
        }

    fun <Parent : FragmentActivity> bind(parent :Parent ) :ActivityBridger{
        return bind(parent.supportFragmentManager)
    }


    fun <Parent : Fragment> bind(parent : Parent) :ActivityBridger {
        // fragmentManager is null when the parent is not attached, so the !! throws.
        return bind(parent.fragmentManager!!)
    }

    private fun bind(fragmentManager: FragmentManager): ActivityBridger {
        var frag = fragmentManager.findFragmentByTag(FRAG_TAG);
        if (frag == null) {
            frag = this
            fragmentManager.beginTransaction().add(frag, FRAG_TAG).commitAllowingStateLoss()
        }
        return frag as ActivityBridger
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        log("********ActivityBridger.onAttach********")
        hadAttach = true
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        log("********ActivityBridger.onAttach context********")
        hadAttach = true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val resultHolder = ResultHolder(requestCode,resultCode,data)
        // Emission runs on a new thread, so the mapper in call runs there and observeOn hands the
        // result back to the main thread.
        Thread(Runnable {
            oe?.apply {
                onNext(resultHolder)
                onComplete()
            }
        }).start()
    }

    /**
     * 优先启动targetActivity，为空时使用implicitIntent，结果经al转换后交给ob
     */
    fun <T> call(targetActivity:Class<*>? = null,implicitIntent : Intent? =null, ob: Consumer<T>, al: (ResultHolder) -> T) {
        this.targetActivity = targetActivity
        this.implicitIntent = implicitIntent
        Observable.create<ResultHolder>(observableOnSubscribe)
            .subscribeOn(Schedulers.io())
            .map{
                al(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ob)
    }

    fun <T> call(ob: Consumer<T>, al: (ResultHolder) -> T) {
        call(targetActivity=null,implicitIntent =null, ob = ob, al = al)
    }

    fun <T> call(c: Class<*>?, ob: Consumer<T>, al: (ResultHolder) -> T) {
        call(targetActivity=c,implicitIntent =null, ob = ob, al = al)
    }
}
