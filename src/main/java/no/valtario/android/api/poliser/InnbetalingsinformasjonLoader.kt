/*
 * Produces a ContentState for the Innbetalingsinformasjon resource named in a PoliseDetaljer's
 * links. It fetches with the service's genericRepository and turns an absent link or a thrown
 * Exception into notpresent or error instead of a result.
 */
package no.valtario.android.api.poliser

import app.util.toPublicUrl
import app.util.toProductionUrl
import kotlinx.coroutines.CoroutineScope
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Innbetalingsinformasjon
import no.valtario.android.api.poliser.domain.PoliseDetaljer

internal class InnbetalingsinformasjonLoader(
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> ContentState<Innbetalingsinformasjon> {
    override suspend fun invoke(scope: CoroutineScope): ContentState<Innbetalingsinformasjon> {
        // A null innbetalingsinformasjon link means notpresent, and no URL conversion or request
        // happens.
        val link = detaljer.links.innbetalingsinformasjon ?: return ContentState.notpresent()

        return try {
            ContentState.present(
                service.genericRepository.get(
                    link.href.toPublicUrl().toProductionUrl(), Innbetalingsinformasjon::class
                )
            )
        } catch (e: Exception) {
            // Catching here keeps an Innbetalingsinformasjon failure from escaping as an
            // exception; it arrives as an error state.
            ContentState.error(e)
        }
    }
}
