// Stand-in for Anko commons (org.jetbrains.anko:anko-commons 0.10.x): AnkoLogger.
package org.jetbrains.anko

/** A class that logs; its tag is its simple name (at most 23 characters, as android.util.Log wants). */
interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}
