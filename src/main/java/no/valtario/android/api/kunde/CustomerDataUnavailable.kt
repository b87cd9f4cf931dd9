/*
 * Exception wrapping another throwable as its cause, keeping the original attached.
 */
package no.valtario.android.api.kunde

class CustomerDataUnavailable(e: Throwable) : Exception(e)
