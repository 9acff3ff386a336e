/*
 * Marker subtype of DeliveryTag with no members of its own.
 */
package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
interface DeliveryTagA : DeliveryTag
