/*
 * Copies a RisikoResponse field by field into a Risiko. Only the first entry of dekninger is kept,
 * and an empty list gives a default Dekning instead of null.
 */
package no.valtario.android.app.network.api.models

fun RisikoResponse.parse() = Risiko(
    risikonummer = this.risikonummer,
    risikoproduktnummer = this.risikoproduktnummer,
    risikoproduktnavn = this.risikoproduktnavn,
    grunnrisikonummer = this.grunnrisikonummer,
    utvidetBeskrivelse = this.utvidetBeskrivelse,
    dekning = if (this.dekninger.isNotEmpty()) this.dekninger[0].parse() else Dekning(),
    aarspremie = this.aarspremie,
    aarspremieValuta = this.aarspremieValuta,
    forsikringsnummer = this.forsikringsnummer
)
