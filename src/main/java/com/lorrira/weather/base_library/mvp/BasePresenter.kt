package com.lorrira.weather.base_library.mvp

/** A presenter of the MVP screens; results reach callers through AccountCallbacks.AccountResultListener. */
interface BasePresenter
