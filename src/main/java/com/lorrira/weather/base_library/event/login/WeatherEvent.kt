package com.lorrira.weather.base_library.event.login

/** Asks MainActivity to open the weather tab's page called name (INFORMATION, AIRQUALITY, REALTIMEWEATHER). */
class WeatherEvent(val name: String)
