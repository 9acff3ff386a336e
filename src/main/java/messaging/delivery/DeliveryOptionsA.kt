/*
 * Marker subtype of DeliveryOptions that adds no members; using it needs the experimental opt-in.
 */
package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
interface DeliveryOptionsA : DeliveryOptions
