package no.valtario.android.api.poliser

import java.io.IOException

/**
 * Used to indicate all data fails.
 */
class AllRequiredDataUnavailable : IOException()
