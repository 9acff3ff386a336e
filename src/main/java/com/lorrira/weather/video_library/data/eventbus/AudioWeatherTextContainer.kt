package com.lorrira.weather.video_library.data.eventbus

/** The narration script handed to the self-recording screen. */
class AudioWeatherTextContainer(val text: String)
