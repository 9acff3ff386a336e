package com.lorrira.weather.base_library.event.login

/** Posted when the server no longer accepts the stored login. */
class ResetLoginEvent
