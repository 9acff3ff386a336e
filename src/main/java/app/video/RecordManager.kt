package app.video

import android.app.Application
import android.os.Handler
import android.os.Looper
import mediastandin.Microphone
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone to a 16 kHz mono 16-bit WAV file under the cache directory. start begins
 * a take, stop ends it; the file then goes to the result callback and the state turns IDLE.
 * Callbacks come on the main thread.
 */
class RecordManager private constructor() {
    private val main = Handler(Looper.getMainLooper())
    private var context: Application? = null
    private var format = RecordFormatContract.RecordFormat.WAV
    private var resultListener: RecordManagerContract.ResultCallback? = null
    private var stateListener: RecordManagerContract.StateListener? = null

    @Volatile
    var state = RecordManagerContract.RecordState.IDLE
        private set

    fun setContext(context: Application?) {
        this.context = context
    }

    fun setFormat(format: RecordFormatContract.RecordFormat) {
        this.format = format
    }

    fun setResultListener(listener: RecordManagerContract.ResultCallback) {
        resultListener = listener
    }

    fun setStateListener(listener: RecordManagerContract.StateListener) {
        stateListener = listener
    }

    fun start() {
        if (state != RecordManagerContract.RecordState.IDLE) return
        val dir = File(context!!.cacheDir, "ycWeather" + File.separator + "records")
        dir.mkdirs()
        val file = File(dir, "record_" + System.currentTimeMillis() + format.extension)
        setState(RecordManagerContract.RecordState.RECORDING)
        Thread { record(file) }.start()
    }

    fun stop() {
        if (state == RecordManagerContract.RecordState.RECORDING) {
            setState(RecordManagerContract.RecordState.STOP)
        }
    }

    private fun record(file: File) {
        try {
            val microphone = Microphone(SAMPLE_RATE)
            val buffer = ByteArray(SAMPLE_RATE / 10 * 2)
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(44))
                while (state == RecordManagerContract.RecordState.RECORDING) {
                    out.write(buffer, 0, microphone.read(buffer))
                }
                out.seek(0)
                out.write(WaveUtil.createWavHeader(out.length().toInt(), SAMPLE_RATE, 1, 16))
            }
            main.post {
                resultListener?.onResult(file)
                setState(RecordManagerContract.RecordState.IDLE)
            }
        } catch (e: Exception) {
            main.post {
                setState(RecordManagerContract.RecordState.IDLE)
                stateListener?.onError(e.message)
            }
        }
    }

    private fun setState(newState: RecordManagerContract.RecordState) {
        state = newState
        main.post { stateListener?.onStateChange(newState) }
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private val INSTANCE by lazy { RecordManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
