/*
 * A delivery tag whose withAcknowledgement call takes a flag and returns a DeliveryTagB.
 */
package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
interface DeliveryOptions : DeliveryTag {

    @ExperimentalDeliveryApi
    fun withAcknowledgement(value: Boolean): DeliveryTagB
}
