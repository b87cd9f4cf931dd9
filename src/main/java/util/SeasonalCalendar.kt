package util

import androidx.annotation.StringRes
import java.util.Calendar
import no.valtario.android.R
import no.valtario.android.extensionAndUtils.SeasonalTheme

/** The calendar the seasonal greetings are chosen from. */
object SeasonalCalendar {
    fun today(): Calendar = Calendar.getInstance()
}

/** The greeting theme for this moment: the time of day. */
fun Calendar.theme(): SeasonalTheme? = when (get(Calendar.HOUR_OF_DAY)) {
    in 5..9 -> SeasonalTheme.morning
    in 10..16 -> SeasonalTheme.day
    in 17..22 -> SeasonalTheme.evening
    else -> SeasonalTheme.night
}

@StringRes
fun SeasonalTheme.greetingResFor(): Int = when (this) {
    SeasonalTheme.morning -> R.string.evtevio_greeting_morning
    SeasonalTheme.evening -> R.string.evtevio_greeting_evening
    SeasonalTheme.night -> R.string.evtevio_greeting_night
    else -> R.string.evtevio_greeting_day
}
