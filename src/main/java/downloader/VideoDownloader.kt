/*
 * Singleton that hands one download to HttpDownLoadUtil and maps its three callbacks one to one
 * onto DownloadListener. No state is kept between calls.
 */
package downloader

import com.lorrira.weather.base_library.utils.downloadApk.HttpDownLoadUtil
import java.io.File

/** Downloads a video template into dir/name, reporting percent progress. */
class VideoDownloader private constructor() {

    interface DownloadListener {
        fun onSuccess(file: File)
        fun onProgress(progress: Int)
        fun onError(e: Exception)
    }

    fun download(url: String?, dir: String, name: String, listener: DownloadListener) {
        // A null url is passed on as "".
        HttpDownLoadUtil.getInstance().download(url ?: "", dir, name, object : HttpDownLoadUtil.OnDownloadListener {
            // The reported file is asserted non-null, so a null file throws here instead of
            // reaching onSuccess.
            override fun onDownloadSuccess(file: File?) = listener.onSuccess(file!!)
            override fun onDownloading(progress: Int) = listener.onProgress(progress)
            override fun onDownloadFailed(e: Exception) = listener.onError(e)
        })
    }

    companion object {
        /**
         * Built on the first getInstance call by a synchronized lazy, so every caller shares one
         * instance.
         */
        private val INSTANCE by lazy { VideoDownloader() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
