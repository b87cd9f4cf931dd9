/*
 * Maps one-letter payout status codes to named statuses, with Ukjent returned for any unlisted
 * code.
 */
package no.valtario.android.viewmodels

import java.util.NoSuchElementException

enum class UtbetStatus(val statusCode :String){
    Feil("F"),
    Gave_gitt("G"),
    Ikke_utbetalt("I"),
    Overfort_for_utbetaling("O"),
    Utbytte_er_utbetalt("U"),
    Ukjent("-1");

    companion object {
        /**
         * Looks for an exact code match, so "O" gives Overfort_for_utbetaling and "X" falls
         * through to Ukjent.
         */
        fun from(findValue: String): UtbetStatus = try {
            UtbetStatus.values().first { it.statusCode == findValue }.let{
                return it
            }
        } catch (e: NoSuchElementException) {
            UtbetStatus.values().first { it.statusCode == "-1" }
        }
    }
}
