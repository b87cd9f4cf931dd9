/*
 * Maps a historical balance entry to a PensionBalanceChange, parsing its yyyy-MM-dd date and using
 * the current time if parse returns null.
 */
package app.pension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import no.valtario.android.api.poliser.domain.HistoriskSaldo

fun HistoriskSaldo.toBalanceChange(): CurrentPensionBalance.PensionBalanceChange {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Locale.Category.FORMAT))
    val dateParsed = formatter.parse(dato) ?: Date()
    return CurrentPensionBalance.PensionBalanceChange(differanse, dateParsed)
}
