package forecast

import no.valtario.android.R
import no.valtario.android.app.network.api.models.PensionBenefit
import pension.SummaryItem.SummaryType

/** The summary line a Norsk Pensjon benefit title belongs to. */
fun String.summaryTypeFor(): SummaryType = when (this) {
    // Exact, case-sensitive match. Any other title, unknown ones included, counts as FROM_WORK.
    PensionBenefit.FOLKETRYGD -> SummaryType.FOLKETRYGDEN
    PensionBenefit.OVRIG_PENSJONSSPARING -> SummaryType.PRIVATE_SAVING
    PensionBenefit.PRIVAT_PENSJONSSPARING -> SummaryType.SAVE_MORE_PER_MONTH
    else -> SummaryType.FROM_WORK
}

/** The name and the bar colour of each summary line (the same colours FremtidActivity stacks the bars in). */
internal val SummaryType.nameRes: Int
    get() = when (this) {
        // The when is exhaustive, so a new SummaryType fails to compile until it gets a name here
        // and a colour below.
        SummaryType.FOLKETRYGDEN -> R.string.evtevio_fremtid_summary_folketrygd
        SummaryType.PRIVATE_SAVING -> R.string.evtevio_fremtid_summary_private_saving
        SummaryType.SAVE_MORE_PER_MONTH -> R.string.evtevio_fremtid_summary_save_more
        SummaryType.FROM_WORK -> R.string.evtevio_fremtid_summary_from_work
    }

/**
 * Keep these in step with the bar colours. A changed colour here makes the dot differ from its
 * bar.
 */
internal val SummaryType.colorRes: Int
    get() = when (this) {
        SummaryType.FOLKETRYGDEN -> R.color.gj_coral_700
        SummaryType.PRIVATE_SAVING -> R.color.gj_orange_500
        SummaryType.SAVE_MORE_PER_MONTH -> R.color.gj_green_400
        SummaryType.FROM_WORK -> R.color.gj_blue_700
    }
