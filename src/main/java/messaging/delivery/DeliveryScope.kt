/*
 * Holds the top-level configure entry point, which accepts a DeliveryBuilder receiver block and
 * compiles into a JVM class named DeliveryScope.
 */
@file:JvmName("DeliveryScope")

package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
inline fun configure(block: DeliveryBuilder.() -> Unit) {
}
