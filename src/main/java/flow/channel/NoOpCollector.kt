/*
 * A FlowCollector that discards every value, so collecting runs only the flow's effects.
 */
package flow.channel

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
