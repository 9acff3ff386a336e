/*
 * A single process-wide object whose var fields hold settings and session values that any caller
 * may read or overwrite. instance and getInstance both return the object itself. getLastStatus,
 * getSessionId and getDeviceId return fields that are also exposed directly through JvmField.
 */
package app.weather

object AppConfig {
    /**
     * Renaming the getter for the JVM avoids a signature clash with getInstance below.
     */
    @get:JvmName("instance")
    val instance get() = this

    fun getInstance() = this

    fun getLastStatus() = lastStatus

    /** Gold of the logged-in user (getUserAccount's goldNum). */
    fun getSessionId() = sessionId

    /** Money of the logged-in user (getUserAccount's money). */
    fun getDeviceId() = deviceId

    var startupCount = 0

    var pollDelay = 100

    var enabled = false

    @JvmField
    var lastStatus = 0

    var tickInterval = 5L

    @JvmField
    var sessionId: String? = null

    @JvmField
    var deviceId: String? = null

    var pageStep = 10

    var timeoutMillis = 10L

    var targetValue = 100

    var offsetX = 150

    var offsetY = 250

    var scrollStep = 30

    var retryLimit = 0

    var responseTimeout = 0

    const val baseLimit = 100

    var loadTimeout = 0

    const val richTag = "rich"

    var viewMode = 0

    var logLevel = 0

    var refreshInterval = 0

    var batchSize = 0

    var cacheSize = 0

    var pollInterval = 0

    var pageLimit = 0

    var fadeDuration = 100
}
