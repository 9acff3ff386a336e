/*
 * Opt-in marker: callers of annotated declarations must opt in explicitly, and the annotation is
 * kept in compiled binaries.
 */
package messaging.delivery

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin("1.3")
annotation class ExperimentalDeliveryApi
