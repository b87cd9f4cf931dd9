/*
 * JSON shape of one system message, with every field nullable and defaulting to null.
 */
package no.valtario.android.api.systemmessages.domain

data class MessageResponse(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val published: String? = null,
    val url: String? = null
)
