/*
 * An exception type for this package, with no message or cause.
 */
package no.valtario.android.evtevio

class BeholdningException: Exception()
