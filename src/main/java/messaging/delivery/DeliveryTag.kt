/*
 * Root marker interface for delivery tags; it declares no members.
 */
package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
interface DeliveryTag
