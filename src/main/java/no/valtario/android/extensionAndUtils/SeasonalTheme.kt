/*
 * Seasons, times of day and holidays; declaration order sets ordinals.
 */
package no.valtario.android.extensionAndUtils

enum class SeasonalTheme {
    spring,
    summer,
    fall,
    winter,
    morning,
    day,
    evening,
    night,
    christmas,
    halloween,
    easter,
    constitutionDay,
    newYears,
    Valentines
}
