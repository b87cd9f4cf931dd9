/*
 * Ranks summary items by type for sorting: from-work first, then private saving, then
 * Folketrygden, then all other types.
 */
package no.valtario.android.evtevio.fremtid

import pension.SummaryItem
import java.util.Comparator

class SummaryTypeComparator : Comparator<SummaryItem> {
    /**
     * Example: FOLKETRYGDEN (2) against FROM_WORK (0) compares positive, so FROM_WORK sorts first.
     */
    override fun compare(o1: SummaryItem, o2: SummaryItem) =
        compareValues(
            summaryTypeValue(o1.type),
            summaryTypeValue(o2.type)
        )

    private fun summaryTypeValue(type: SummaryItem.SummaryType) =
        when (type) {
            SummaryItem.SummaryType.FROM_WORK -> 0
            SummaryItem.SummaryType.PRIVATE_SAVING -> 1
            SummaryItem.SummaryType.FOLKETRYGDEN -> 2
            else -> 3
        }
}
