/*
 * Holds one response entry: constructor parameters carry the data, while body properties hold two
 * status objects and four flags that callers can change.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class UtbytteResponse(
    val belop: String,          // amount
    val belopDato: String,
    val kontonr: String,        // bank account number
    val endreDinSide: Boolean,
    val endreKontonr: Boolean,
    val organisasjon: String,
    val partref: String,
    val regNavn: Any?,
    val klage: Klage
) {
    /**
     * Created through the constructor, each status starts as a verdiClass holding "-1"; as an
     * inner class, each one keeps a reference to its UtbytteResponse.
     */
    @SerializedName("kontonrStatus")
    val kontonrStatus = verdiClass(verdi = "-1")

    @SerializedName("utbetStatus")
    val utbetStatus = verdiClass(verdi = "-1")

    /**
     * Properties declared in the body are left out of equals, hashCode, copy and toString.
     */
    var shouldShowUtbytteHeader: Boolean? = false
    var isKontoNummerPresent: Boolean? = false
    var isAlreadyPaid: Boolean? = false
    var isGivenAsGift: Boolean? = false;

    inner class verdiClass(var verdi: String? = null)

}
