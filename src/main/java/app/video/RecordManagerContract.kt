package app.video

import java.io.File

/** Callbacks and states of RecordManager. */
interface RecordManagerContract {
    /** IDLE: no take running and the last one written; STOP: stopped, file still being written. */
    enum class RecordState {
        IDLE, RECORDING, STOP
    }

    interface StateListener {
        fun onStateChange(state: RecordState)
        fun onError(error: String?)
    }

    interface ResultCallback {
        fun onResult(resultFile: File?)
    }
}
