/*
 * Two internal coroutine Symbol markers, NULL and DONE. The suppression grants access to Symbol,
 * and init and release do nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow.channel

import kotlinx.coroutines.internal.Symbol

internal object SentinelMarkers {
    // @formatter:off
    @JvmField val NULL = Symbol("NULL")
    @JvmField val DONE = Symbol("DONE")
    // @formatter:on

    fun init() = Unit
    fun release() = Unit
}
