/*
 * Runs a once-per-second countdown on a send-code TextView. It makes the view unclickable while
 * counting and restores it with a retry label once the count passes zero. The RxJava subscription
 * is kept in subscribe so the tick handler can dispose of it.
 */
package com.company.xiaojiuwo.manager

import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class CountDownManager {

    var count: Int = 59
    lateinit var subscribe: Disposable

    fun startSendCodeCountDown(tvGetCode: TextView) {
        startSendCodeCountDown(tvGetCode, "S", "重新获取")
    }

    fun startSendCodeCountDown(
        tvGetCode: TextView,
        hintText: String,
        hintAgainText: String
    ) {

        tvGetCode.isClickable = false
        tvGetCode.text = "$count$hintText"
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(l: Long?) {
                    // The first tick arrives after one second with l=0, so count shows again; with
                    // count 59 the ticks show 59 down to 0, and at l=60 showTime is -1, which
                    // stops the timer.
                    var showTime = count - l!!
                    if (showTime < 0) {
                        subscribe.dispose()
                        tvGetCode.text = hintAgainText
                        tvGetCode.isClickable = true
                    } else {
                        tvGetCode.text = "$showTime$hintText"
                    }
                }
            })
    }

}
