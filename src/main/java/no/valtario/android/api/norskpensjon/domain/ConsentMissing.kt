package no.valtario.android.api.norskpensjon.domain

/**
 * Exception indicating a lack of Norsk Evtevio consent from the user.
 */
class ConsentMissing : IllegalStateException()
