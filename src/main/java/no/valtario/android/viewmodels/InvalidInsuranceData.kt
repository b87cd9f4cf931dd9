/*
 * Defines an exception type that carries only a message.
 */
package no.valtario.android.viewmodels

class InvalidInsuranceData(message: String): Exception(message)
