/*
 * Pairs a non-null Date with a Double verdi, serializable as one point.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable
import java.util.Date

data class DatoOgVerdi(
    val dato: Date,
    val verdi: Double
) : Serializable
