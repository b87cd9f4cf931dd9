/*
 * Orders documents by date, newest first, by swapping the arguments to compareValues.
 */
package app.valrafen

import java.util.Comparator
import no.valtario.android.api.valrafen.domain.ValrafenDocument

class ValrafenDateComparator : Comparator<ValrafenDocument> {
    override fun compare(o1: ValrafenDocument, o2: ValrafenDocument): Int {
        return compareValues(o2.date, o1.date)
    }
}
