package app.weather

/**
 * Every var here is process-wide state that lives as long as the process and starts from these
 * defaults again on each launch; nullable ids stay null until assigned.
 */
object AppConfig {
    var startupCount = 0

    var pollDelay = 100

    var enabled = false

    var lastStatus = 0

    var tickInterval = 5L

    var sessionId: String? = null

    var deviceId: String? = null

    var pageStep = 10

    var timeoutMillis = 10L

    var targetValue = 100

    var offsetX = 150

    var offsetY = 250

    var scrollStep = 30

    var retryLimit = 0

    var responseTimeout = 0

    /**
     * A const val is inlined into callers at compile time, so changing it needs those callers
     * rebuilt.
     */
    const val baseLimit = 100

    var loadTimeout = 0

    const val richTag = "rich"

    var viewMode = 0

    var logLevel = 0

    var refreshInterval = 0

    var cacheSize = 0

    var pollInterval = 0

    var pageLimit = 0

    var fadeDuration = 100
}
