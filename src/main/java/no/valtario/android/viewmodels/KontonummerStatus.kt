/*
 * Maps status codes held as strings to named account-number states, falling back to KN_UKJENT for
 * any code that is not listed.
 */
package no.valtario.android.viewmodels

import java.util.NoSuchElementException

enum class KontonummerStatus(private val KNStatusNumber: String) {
    KN_BEKREFTET("0"),
    KN_IKKE_BEKREFTET("1"),
    KN_IKKE_REGISTRERT("2"),
    KN_ENDRET("4"),
    KN_REGISTRERT("5"),
    KN_MA_BEKREFTES("6"),
    KN_AVVENTER_PASSIVE_BEKREFTELSE("7"),
    KN_PASSIVE_BEKREFTELSE("8"),
    KN_UKJENT("-1");

    companion object {
        fun from(findValue: String): KontonummerStatus {
            try {
                // Returns the first constant whose code matches; each code is used once. A code
                // with no match, such as "3", makes first throw NoSuchElementException.
                return values().first { status -> status.getKNStatusNumber() == findValue }
            } catch (exception: NoSuchElementException) {
                // Looks up the fallback by its code "-1", which is KN_UKJENT.
                return values().first { status -> status.getKNStatusNumber() == "-1" }
            }
        }
    }

    fun getKNStatusNumber(): String {
        return KNStatusNumber
    }
}
