package com.lorrira.weather.base_library.event.task

/**
 * description: 分享天气任务
 */
class ShareWeatherTaskEvent {
}
