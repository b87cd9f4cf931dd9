/*
 * Chooses a SeasonalTheme for a Calendar and maps it to a greeting string, a title colour and
 * header artwork. Both choosers ask holidayAt first, so a holiday overrides the hour for the
 * greeting and the season for the artwork. Holidays are fixed days of the year plus a window
 * around Easter, computed for the calendar's own year.
 */
package util

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Calendar
import no.valtario.android.R
import no.valtario.android.extensionAndUtils.SeasonalTheme

/** The greeting's theme at [now]: the holiday, else the part of the day. */
fun currentTheme(now: Calendar): SeasonalTheme? = holidayAt(now) ?: when (now.get(Calendar.HOUR_OF_DAY)) {
    in 5..9 -> SeasonalTheme.morning
    in 10..16 -> SeasonalTheme.day
    in 17..22 -> SeasonalTheme.evening
    else -> SeasonalTheme.night
}

/** The header artwork's theme at [now]: the holiday, else the season. */
fun themeFor(now: Calendar): SeasonalTheme? = holidayAt(now) ?: when (now.get(Calendar.MONTH)) {
    // Calendar months are zero-based constants, so the constants are compared rather than the
    // numbers 1 to 12. December, January and February fall through to winter.
    Calendar.MARCH, Calendar.APRIL, Calendar.MAY -> SeasonalTheme.spring
    Calendar.JUNE, Calendar.JULY, Calendar.AUGUST -> SeasonalTheme.summer
    Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER -> SeasonalTheme.fall
    else -> SeasonalTheme.winter
}

private fun holidayAt(now: Calendar): SeasonalTheme? {
    val month = now.get(Calendar.MONTH)
    val day = now.get(Calendar.DAY_OF_MONTH)
    val easterSunday = easterSunday(now.get(Calendar.YEAR))
    return when {
        month == Calendar.DECEMBER && day in 24..26 -> SeasonalTheme.christmas
        // && binds tighter than ||, so this matches December 31 or January 1, a holiday that spans
        // two years.
        month == Calendar.DECEMBER && day == 31 || month == Calendar.JANUARY && day == 1 -> SeasonalTheme.newYears
        month == Calendar.FEBRUARY && day == 14 -> SeasonalTheme.Valentines
        month == Calendar.MAY && day == 17 -> SeasonalTheme.constitutionDay
        month == Calendar.OCTOBER && day == 31 -> SeasonalTheme.halloween
        // Both days of the year are taken in the same year, so leap years shift them alike. The
        // window -3..1 runs from the Thursday before Easter through Easter Monday.
        now.get(Calendar.DAY_OF_YEAR) - easterSunday.get(Calendar.DAY_OF_YEAR) in -3..1 -> SeasonalTheme.easter
        else -> null
    }
}

/** Easter Sunday of [year] (the Gregorian computus). */
private fun easterSunday(year: Int): Calendar {
    val a = year % 19
    val b = year / 100
    val c = year % 100
    // Every division truncates, which the formula relies on. All terms stay non-negative for
    // positive years, so Kotlin's % never yields a negative value here.
    val h = (19 * a + b - b / 4 - (8 * b + 13) / 25 + 15) % 30
    val l = (32 + 2 * (b % 4) + 2 * (c / 4) - h - c % 4) % 7
    val m = (a + 11 * h + 22 * l) / 451
    // month comes out 1-based (3 or 4) and day from 1 to 31. Calendar takes month - 1 because
    // Calendar.MARCH is 2.
    val month = (h + l - 7 * m + 114) / 31
    val day = (h + l - 7 * m + 114) % 31 + 1
    return Calendar.getInstance().apply { clear(); set(year, month - 1, day) }
}

/**
 * There is no else branch, so the when must cover every SeasonalTheme, and a new value will not
 * compile until it gets a string here.
 */
@StringRes
fun titleRes(theme: SeasonalTheme): Int = when (theme) {
    SeasonalTheme.spring -> R.string.season_greeting_spring
    SeasonalTheme.summer -> R.string.season_greeting_summer
    SeasonalTheme.fall -> R.string.season_greeting_fall
    SeasonalTheme.winter -> R.string.season_greeting_winter
    SeasonalTheme.morning -> R.string.season_greeting_morning
    SeasonalTheme.day -> R.string.season_greeting_day
    SeasonalTheme.evening -> R.string.season_greeting_evening
    SeasonalTheme.night -> R.string.season_greeting_night
    SeasonalTheme.christmas -> R.string.season_greeting_christmas
    SeasonalTheme.halloween -> R.string.season_greeting_halloween
    SeasonalTheme.easter -> R.string.season_greeting_easter
    SeasonalTheme.constitutionDay -> R.string.season_greeting_constitution_day
    SeasonalTheme.newYears -> R.string.season_greeting_new_years
    SeasonalTheme.Valentines -> R.string.season_greeting_valentines
}

/** The name's colour over the header: light on the dark themes. */
@ColorInt
@Suppress("UNUSED_PARAMETER")
fun titleColor(theme: SeasonalTheme, context: Context): Int = when (theme) {
    // The evening, night, winter and dark holiday themes get white text. All others, such as
    // easter and Valentines, get black.
    SeasonalTheme.evening, SeasonalTheme.night, SeasonalTheme.winter, SeasonalTheme.christmas,
    SeasonalTheme.newYears, SeasonalTheme.halloween -> Color.WHITE
    else -> Color.BLACK
}

/** The header artwork: the season's, holidays that of their season. */
@DrawableRes
fun artworkRes(theme: SeasonalTheme): Int = when (theme) {
    // Holidays take the artwork of the season they fall in. Anything not listed, including
    // halloween and the day-part themes, gets the fall artwork.
    SeasonalTheme.spring, SeasonalTheme.easter, SeasonalTheme.constitutionDay -> R.drawable.android_car_spring_artwork
    SeasonalTheme.summer -> R.drawable.android_car_summer_artwork
    SeasonalTheme.winter, SeasonalTheme.christmas, SeasonalTheme.newYears, SeasonalTheme.Valentines -> R.drawable.android_car_winter_artwork
    else -> R.drawable.android_car_fall_artwork
}

/** The header's Lottie animation (an asset path); the tree ships no animation assets, so none. */
@Suppress("UNUSED_PARAMETER")
fun animationPath(theme: SeasonalTheme): String? = null
