/*
 * One row of text tagged with a row type; it defaults to the unspecified type and empty text.
 */
package no.valtario.android.app.network.api.models

class CoverageUnstructuredRow(
    val type: CoverageUnstructuredTypeRow = CoverageUnstructuredTypeRow.unspecified,
    val text: String = ""
) {
    override fun toString(): String {
        return "CoverageUnstructuredRow(" +
                "type=$type, " +
                "text='$text'" +
                ")"
    }
}
