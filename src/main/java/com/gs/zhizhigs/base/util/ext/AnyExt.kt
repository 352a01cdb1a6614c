/*
 * Extension helpers on any receiver: current time as text, and a lookup returning the receiver, or
 * null for an Activity or fragment whose activity is finishing.
 */
package com.gs.zhizhigs.base.util.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gs.zhizhigs.base.util.GeneralUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Date
import java.util.Random
import kotlin.math.pow
import me.yokeyword.fragmentation.SupportFragment

fun Any.currentTimeDate():String = GeneralUtils.dateTime(Date())

/**
 * 生成指定位数(length)的随机数字串
 */
fun Any.getRandom(strLength: Int): String = BigDecimal((1 + Random().nextDouble()) * 10.0.pow(strLength)).toPlainString().substring(1, strLength + 1)

/**
 * 获取防止内存泄露的WeakReference类型对象
 */
fun <T : Any> T.weakSaveGet(): T? = WeakReference(this).get()?.run {
    // The weak reference is read back at once while this call still holds the receiver, so get()
    // returns it; only the branches below can yield null.
    when{
        //系统过来的Activity
        this is Activity -> {
            if (isFinishing) null else this
        }
        //androidx.fragment.app.Fragment
        this is Fragment -> {
            // A detached fragment has a null activity, so the check is not true and the fragment
            // is still returned.
            if (activity?.isFinishing == true) {
                null
            } else {
                this
            }
        }
        //第三方库me.yokeyword.fragmentation.SupportFragment
        this is SupportFragment -> {
            if (activity?.isFinishing == true) {
                null
            } else {
                this
            }
        }
        //系统android.app.Fragment
        this is android.app.Fragment -> {
            if (activity?.isFinishing == true) {
                null
            } else {
                this
            }
        }
        else -> {
            this
        }
    }
}
