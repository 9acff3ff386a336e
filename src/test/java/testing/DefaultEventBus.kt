package testing

import org.greenrobot.eventbus.EventBus

/** A new default EventBus: screens that earlier tests left open no longer answer the next test's events. */
fun newDefaultEventBus() =
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
