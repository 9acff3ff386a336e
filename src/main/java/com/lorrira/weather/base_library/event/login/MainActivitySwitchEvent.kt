package com.lorrira.weather.base_library.event.login

/** Asks MainActivity to show the tab at fragmentIndex. */
class MainActivitySwitchEvent(val fragmentIndex: Int)
