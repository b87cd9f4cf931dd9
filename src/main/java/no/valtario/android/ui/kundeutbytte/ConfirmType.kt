/*
 * Lists the four kinds of confirmation that SingleActionConfirmationFragment can show.
 */
package no.valtario.android.ui.kundeutbytte

enum class ConfirmType {
    ACCOUNT_ADDED,
    ACCOUNT_CHANGED,
    ACCOUNT_CONFIRMED,
    FINAL_CONFIRMATION_GI_BORT
}
