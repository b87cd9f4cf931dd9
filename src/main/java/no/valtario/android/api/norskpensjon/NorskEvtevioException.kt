/*
 * Wraps a failure as an IOException, keeping it as the cause.
 */
package no.valtario.android.api.norskpensjon

import java.io.IOException

class NorskEvtevioException(cause: Throwable) : IOException(cause)
