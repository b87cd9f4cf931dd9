/*
 * Wraps a list of Dokument entries, each a navn with a url string.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Dokumenter(
    val dokumenter: List<Dokument>
) : Serializable {

    data class Dokument(
        val navn: String,
        val url: String
    ) : Serializable
}
