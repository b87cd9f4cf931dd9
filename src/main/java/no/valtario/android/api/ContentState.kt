package no.valtario.android.api

import java.io.Serializable

/** One part of a screen's data: loaded, failed, or not offered by the backend. */
sealed class ContentState<out T> : Serializable {
    /**
     * Serializing only succeeds when data is Serializable too.
     */
    class Present<out T>(val data: T) : ContentState<T>()
    class Error(val exception: Exception) : ContentState<Nothing>()
    object NotPresent : ContentState<Nothing>()

    /**
     * Error and NotPresent both give default. For example, Present(2).presentOr(0) { it * 10 } is
     * 20, and NotPresent gives 0.
     */
    fun <R> presentOr(default: R, mapper: (T) -> R): R = if (this is Present) mapper(data) else default

    companion object {
        fun <T> present(data: T): ContentState<T> = Present(data)
        fun error(exception: Exception): ContentState<Nothing> = Error(exception)
        fun notpresent(): ContentState<Nothing> = NotPresent
    }
}
