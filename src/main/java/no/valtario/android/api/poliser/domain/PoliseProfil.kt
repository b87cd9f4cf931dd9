/*
 * Carries one policy profile's display texts, URLs and type, with aksjeandel and renteandel as
 * whole numbers, storable with Java serialization.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class PoliseProfil(val aksjeandel: Int,
                        val beskrivelse: String,
                        val fondsbytteUrl: String,
                        val ikonUrl: String,
                        val navn: String,
                        val renteandel: Int,
                        val type: String): Serializable
