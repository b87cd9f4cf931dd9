/*
 * Sends every call to android.util.Log under one tag. The many names are aliases that map onto
 * four levels, debug, info, warning and error, with or without a Throwable.
 */
package logging

import android.util.Log

/** The app's logger, on android.util.Log. */
object Logger {
    private const val TAG = "Valtario"

    fun log(msg: String) { Log.d(TAG, msg) }
    fun debug(msg: String) = log(msg)
    fun d(msg: String) = log(msg)
    /**
     * Unlike d(msg), this passes the throwable, so Log appends its stack trace.
     */
    fun d(e: Throwable?, msg: String) { Log.d(TAG, msg, e) }
    fun info(msg: String) { Log.i(TAG, msg) }
    fun i(msg: String) = info(msg)
    fun logMessage(msg: String) = info(msg)
    fun warning(msg: String) { Log.w(TAG, msg) }
    fun warning(e: Throwable?, msg: String) { Log.w(TAG, msg, e) }
    fun warn(msg: String) = warning(msg)
    fun w(msg: String) = warning(msg)
    fun error(msg: String) { Log.e(TAG, msg) }
    /**
     * Uses the throwable's own message as the log text, along with its stack trace.
     */
    fun error(t: Throwable?) { Log.e(TAG, t?.message, t) }
    fun error(e: Throwable?, msg: String) { Log.e(TAG, msg, e) }
    fun e(msg: String) = error(msg)
    fun e(t: Throwable?) = error(t)
    fun exception(e: Throwable?, msg: String) = error(e, msg)
    fun logError(t: Throwable?) = error(t)
    fun logError(t: Throwable?, msg: String) = error(t, msg)
    fun logException(t: Throwable?) = error(t)
}
