package com.lorrira.weather.base_library.event.splase

/** The app came back from the background to the foreground. */
class Backstage2ForestageEvent
