/*
 * Exception subclass with no message or cause; only its type distinguishes it.
 */
package no.valtario.android.api.ringmeg

class RingMegUnavailable : Exception()
