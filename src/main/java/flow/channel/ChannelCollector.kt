/*
 * Forwards each emitted flow value to a SendChannel, suspending while send suspends.
 */
package flow.channel

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelCollector<T>(
    val channel: SendChannel<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
