/*
 * Stateless LastActivity subclass with no fields of its own.
 */
package no.valtario.android.api.poliser.domain

class NoLastActivity : LastActivity()
