/*
 * Lists the kinds of activity that an Aktivitet can carry in its nullable type field.
 */
package no.valtario.android.api.aktivitet.domain

enum class AktivitetType {
    UDBETALING,
    VERDIENDRING,
    INVESTER
}
