/*
 * Customer model with an id and navn; both can be null and default to null.
 */
package no.valtario.android.app.network.api.models

data class Customer(
    val id: String? = null,
    val navn: String? = null
)
