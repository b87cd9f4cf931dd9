/*
 * Models a request's three outcomes (successful with data, failed with an optional cause, or
 * loading), with factories typed as the base DataState.
 */
package no.valtario.android.viewmodels

sealed class DataState<T> {
    class Successful<T>(val data: T) : DataState<T>()
    class Failed<T>(val cause: Throwable? = null) : DataState<T>()
    class Loading<T> : DataState<T>()

    companion object {
        fun <T> failed(e: Throwable? = null): DataState<T> = Failed(e)
        fun <T> loading(): DataState<T> = Loading()
        fun <T> successful(data: T): DataState<T> = Successful(data)
    }
}
