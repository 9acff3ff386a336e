/*
 * Marks properties or classes; kept in class files, invisible to runtime reflection.
 */
package app.ad.meta

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassAnnotation
