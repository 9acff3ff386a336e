/*
 * Runs a one-second ticker on the io scheduler and delivers ticks, errors and completion to a
 * CountDownCallback on the Android main thread. countDown emits remaining seconds and completes;
 * countUp emits elapsed seconds until stopped. Both keep their subscription in one
 * CompositeDisposable, so starting either cancels the running one.
 */
package app.timer

import android.annotation.SuppressLint
import timer.CountDownCallback
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CountdownTimer {

    private var disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    fun countDown(count: Long, listener: CountDownCallback?) {
        // Zero or negative counts start nothing and leave any running ticker alone.
        if (count <= 0) {
            return
        }
        disposables.clear()
        // Emits 0 through count, the first at once: count 3 ticks 3, 2, 1, 0, then finishes.
        Observable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // emits the seconds that are left
            .map { count - it }
            .subscribe({
                listener?.onTick(it)
            }, {
                listener?.onError(it)
            }, {
                listener?.onFinish()
            }, {
                disposables.add(it)
            })
    }

    @SuppressLint("CheckResult")
    fun countUp(listener: CountDownCallback?) {
        disposables.clear()
        // Never completes, so onFinish is not called from this stream.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // emits the seconds elapsed, starting at 1
            .map { it + 1 }
            .subscribe({
                listener?.onTick(it)
            }, {
                listener?.onError(it)
            }, {
                listener?.onFinish()
            }, {
                disposables.add(it)
            })
    }

    fun finish() {
        disposables.clear()
    }
}
