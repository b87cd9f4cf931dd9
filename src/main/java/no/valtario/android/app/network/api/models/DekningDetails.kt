/*
 * Holds the valuta, verdi and beskrivelse strings that DekningsInformation uses for premie,
 * egenandel and forsikringssum.
 */
package no.valtario.android.app.network.api.models

class DekningDetails(
    val valuta: String? = null,
    val verdi: String? = null,
    val beskrivelse: String? = null
)
