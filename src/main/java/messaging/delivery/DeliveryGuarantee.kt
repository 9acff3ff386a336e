/*
 * Lists three delivery guarantee levels plus UNKNOWN; any use requires opting in to
 * ExperimentalDeliveryApi.
 */
package messaging.delivery

@ExperimentalDeliveryApi
@SinceKotlin("1.3")
enum class DeliveryGuarantee {
    AT_MOST_ONCE,
    AT_LEAST_ONCE,
    EXACTLY_ONCE,
    UNKNOWN
}
