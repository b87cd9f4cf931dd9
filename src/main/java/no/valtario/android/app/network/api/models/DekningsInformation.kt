/*
 * Entry with nullable id, beskrivelse, dekningsnr and editorkode strings and three DekningDetails
 * for premie, egenandel and forsikringssum.
 */
package no.valtario.android.app.network.api.models

class DekningsInformation(
    val id: String? = null,
    val beskrivelse: String? = null,
    val dekningsnr: String? = null,
    val premie: DekningDetails? = null,
    val egenandel: DekningDetails? = null,
    val forsikringssum: DekningDetails? = null,
    val editorkode: String? = null
)
