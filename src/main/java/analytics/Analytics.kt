package analytics

import logging.Logger

/** The app's analytics. The tracking service itself is not part of this app: events are logged. */
object Analytics {
    fun trackEvent(event: Enum<*>, value: Any? = null, params: Map<String, Any?> = emptyMap()) {
        Logger.log("📊 ${event.javaClass.simpleName}.${event.name} value=$value params=$params")
    }

    fun trackWithValue(event: Enum<*>, value: Any?) = trackEvent(event, value)
    fun trackWithParams(event: Enum<*>, value: Any?, params: Map<String, Any?>) = trackEvent(event, value, params)
    fun track(event: Enum<*>) = trackEvent(event)
    fun logEvent(event: Enum<*>) = trackEvent(event)
    fun trackScreen(screen: Enum<*>, params: Map<String, Any?> = emptyMap()) = trackEvent(screen, null, params)
    fun logScreen(screen: Enum<*>) = trackScreen(screen)
    fun screen(screen: Enum<*>) = trackScreen(screen)
}
