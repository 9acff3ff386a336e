package com.lorrira.weather.base_library.event.login

/** Posted with the code of a finished WeChat authorisation. */
class LoginEvent(val wx_code: String)
