package app.timer

import android.annotation.SuppressLint
import timer.TimerListener
import java.util.concurrent.TimeUnit
import m9.b0_2
import r9.b_2

class CountdownTimer {

    private var disposables = b_2()

    @SuppressLint("CheckResult")
    fun countDown(count: Long, listener: TimerListener?) {
        // A count of zero or less returns at once, with no tick, error or completion sent to the
        // listener.
        if (count <= 0) {
            return
        }
        disposables.a()
        // Emits the count + 1 values 0..count, one second apart with the first at once. After the
        // map, count 3 ticks 3, 2, 1, 0 and then completes.
        b0_2.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(ra.b_2.b())
            .unsubscribeOn(ra.b_2.b())
            .observeOn(p9.a_2.a())
            // emits the seconds that are left
            .map { count - it }
            .subscribe({
                listener?.onTick(it)
            }, {
                listener?.onError(it)
            }, {
                listener?.onComplete()
            }, {
                disposables.b(it)
            })
    }

    @SuppressLint("CheckResult")
    fun countUp(listener: TimerListener?) {
        // interval never completes by itself, so onComplete is not reached from this stream. With
        // the map, ticks go 1, 2, 3, … and the first comes at once.
        b0_2.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(ra.b_2.b())
            .unsubscribeOn(ra.b_2.b())
            .observeOn(p9.a_2.a())
            // emits the seconds elapsed, starting at 1
            .map { it + 1 }
            .subscribe({
                listener?.onTick(it)
            }, {
                listener?.onError(it)
            }, {
                listener?.onComplete()
            }, {
                disposables.b(it)
            })
    }

    fun finish() {
        disposables.a()
    }
}
