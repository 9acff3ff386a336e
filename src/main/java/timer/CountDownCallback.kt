package timer

/**
 * Listener of app.timer.CountdownTimer: a tick each second, then onFinish when the count ends.
 */
interface CountDownCallback {
    fun onTick(second: Long)

    fun onFinish()

    fun onError(e: Throwable) {}
}
