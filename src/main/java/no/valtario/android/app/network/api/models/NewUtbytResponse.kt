/*
 * Holds one payout response: amount and its date, account number, edit flags, organisation,
 * reference and three nested status objects.
 */
package no.valtario.android.app.network.api.models

data class NewUtbytResponse(
    val belop: String,
    val belopDato: String,
    val kontonr: String,
    val endreDinSide: Boolean,
    val endreKontonr: Boolean,
    val organisasjon: String,
    val partref: String,
    val regNavn: Any,
    val klage: Klage,
    val kontonrStatus: KontonrStatus,
    val utbetStatus: UtbetStatus
)
