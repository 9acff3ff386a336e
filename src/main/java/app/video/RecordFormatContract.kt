package app.video

/** The file formats RecordManager writes. */
interface RecordFormatContract {
    enum class RecordFormat(val extension: String) {
        WAV(".wav")
    }
}
