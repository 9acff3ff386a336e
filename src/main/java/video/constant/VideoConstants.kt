/*
 * String codes for video categories, passed as the type when video lists are requested.
 */
package video.constant

class VideoConstants {
    companion object {
        //0美景视频，1城市天气
        const val TYPE_BEAUTY: String = "0"
        const val TYPE_CITY: String = "1"
        const val TYPE_OTHER: String = "2"
    }
}
