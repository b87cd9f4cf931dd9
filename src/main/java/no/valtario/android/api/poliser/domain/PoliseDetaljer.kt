/*
 * Holds one policy's detail fields as Gson reads them from JSON, and can be stored with Java
 * serialization.
 */
package no.valtario.android.api.poliser.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Gson fills links from the JSON key "_links", and arbeidsgiver is the only field allowed to be
 * null.
 */
data class PoliseDetaljer(val polisenummer: Long,
                          val arbeidsgiver: String?,
                          val innmeldtDato: Date,
                          val beskrivelse: String,
                          val avtalenummer: Long,
                          @SerializedName("_links") val links: Links) : Serializable
