/*
 * The fixed set of types that a CoverageUnstructuredRow can be tagged with.
 */
package no.valtario.android.app.network.api.models

enum class CoverageUnstructuredTypeRow {
    h2,
    bold,
    i2,
    unspecified,
    risikoHeader,
    forsikringsum,
    egenandel,
    separatorLine
}
