/*
 * Marks properties only; kept in class files, invisible to runtime reflection.
 */
package app.ad.meta

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class PropertyAnnotation
