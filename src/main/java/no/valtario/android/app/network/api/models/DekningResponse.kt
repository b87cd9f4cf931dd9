/*
 * Response model whose five fields are all nullable strings; parse() keeps only two of them.
 */
package no.valtario.android.app.network.api.models

class DekningResponse(
    val produktdekningnavn: String? = null,
    val grunndekningnr: String? = null,
    val forsikringsumbeskrivelse: String? = null,
    val egenandelbeskrivelse: String? = null,
    val aarspremie: String? = null
)
