/*
 * Declares effects only. returns and returnsNotNull describe the result, and callsInPlace names a
 * lambda with a DeliveryGuarantee, which is UNKNOWN when left out.
 */
package messaging.delivery

/**
 * Receiver of the [configure] block: states what a function guarantees about its result and lambdas.
 */
@ExperimentalDeliveryApi
@SinceKotlin("1.3")
interface DeliveryBuilder {
    fun returns(): DeliveryOptionsA

    fun returns(value: Any?): DeliveryOptionsA

    fun returnsNotNull(): DeliveryOptionsB

    fun <R> callsInPlace(lambda: Function<R>, kind: DeliveryGuarantee = DeliveryGuarantee.UNKNOWN): DeliveryTagA
}
