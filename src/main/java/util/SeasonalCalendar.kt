package util

import androidx.annotation.StringRes
import java.util.Calendar
import no.valtario.android.extensionAndUtils.SeasonalTheme

/** The calendar the seasonal greetings are chosen from. */
object SeasonalCalendar {
    fun today(): Calendar = DateProvider.now()
}

/** The greeting theme for this moment, as the insurance tab's greeting has it. */
fun Calendar.theme(): SeasonalTheme? = currentTheme(this)

@StringRes
fun SeasonalTheme.greetingResFor(): Int = titleRes(this)
