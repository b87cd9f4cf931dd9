/*
 * Models one pension benefit with a base value, optional age ranges and sub-details, each with its
 * own status; PensionAccount matches benefits by the title constants.
 */
package no.valtario.android.app.network.api.models

data class PensionBenefit(
    val title: String,
    val value: Long,
    val ranges: List<Range> = emptyList(),
    val details: List<Detail> = emptyList(),
    val status: Status,
) {

    data class Status(val code: String, val message: String) {
        companion object {
            /**
             * Callers compare against this code, not the whole Status object.
             */
            val OK = Status("OK", "OK")
        }
    }

    data class Detail(
        val title: String,
        val value: Long,
        val status: Status,
        val ranges: List<Range> = emptyList(),
    )

    data class Range(
        val startAge: Int,
        val endAge: Int?,
        val value: Long,
    )

    companion object {
        const val FOLKETRYGD = "Folketrygd"
        const val EVTEVIO_VIA_ARBEIDSGIVER = "Evtevio via arbeidsgiver"
        const val PRIVAT_PENSJONSSPARING = "Privat pensjonssparing"
        const val OVRIG_PENSJONSSPARING = "Øvrig pensjonssparing"
    }
}
