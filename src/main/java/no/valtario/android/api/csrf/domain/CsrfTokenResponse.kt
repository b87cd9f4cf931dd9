/*
 * Response body that carries the CSRF token string in its value field.
 */
package no.valtario.android.api.csrf.domain

data class CsrfTokenResponse(val value: String)
