/*
 * Serializable wrapper around a single Int alder.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Pensjonsalder(val alder: Int) : Serializable
