/*
 * Carries one file path, set after construction.
 */
package com.lorrira.weather.video_library.data

/** Posted when a self recording is done: the WAV file that becomes the video's narration. */
class EventRecordBean {
    var path: String = ""
}
