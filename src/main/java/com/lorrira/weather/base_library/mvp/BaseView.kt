package com.lorrira.weather.base_library.mvp

/** A view of the MVP screens; its presenter hands itself over on construction. */
interface BaseView<P> {
    fun setPresenter(presenter: P)
}
