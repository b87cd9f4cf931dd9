package no.valtario.android.evtevio.fremtid

import pension.SummaryItem
import java.util.Comparator

class SummaryTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues(
            summaryTypeValue((o1 as SummaryItem).type),
            summaryTypeValue((o2 as SummaryItem).type)
        )

    private fun summaryTypeValue(type: SummaryItem.SummaryType) =
        when (type) {
            SummaryItem.SummaryType.FROM_WORK -> 0
            SummaryItem.SummaryType.PRIVATE_SAVING -> 1
            SummaryItem.SummaryType.FOLKETRYGDEN -> 2
            else -> 3
        }
}
