/*
 * Serializable group of Link objects where only self is required and the others default to null.
 */
package no.valtario.android.api.poliser.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SerializedName maps the hyphenated siste-aktivitet key onto sisteAktivitet.
 */
data class Links(
    val self: Link,
    val profil: Link? = null,
    val pensjonsalder: Link? = null,
    val arbeidsforhold: Link? = null,
    val dokumenter: Link? = null,
    val innbetalingsinformasjon: Link? = null,
    val verdiutvikling: Link? = null,
    val transaksjoner: Link? = null,
    @SerializedName("siste-aktivitet") val sisteAktivitet: Link? = null,
    val forsikringer: Link? = null
) : Serializable {

    /**
     * Kotlin callers may omit templated, which is then false.
     */
    data class Link(
        val href: String,
        val templated: Boolean = false
    ) : Serializable
}
