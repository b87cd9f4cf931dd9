/*
 * Signals a missing network as an IOException with an optional message.
 */
package no.valtario.android.app.network.exception

import java.io.IOException

class NoNetworkException @JvmOverloads constructor(
        override val message: String? = null
) : IOException()
