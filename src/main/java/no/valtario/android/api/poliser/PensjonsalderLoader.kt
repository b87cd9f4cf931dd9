/*
 * Fetches the Pensjonsalder resource linked from a PoliseDetaljer as a ContentState. It implements
 * the suspend function type so it can be invoked with a CoroutineScope, although it ignores that
 * scope.
 */
package no.valtario.android.api.poliser

import app.util.toPublicUrl
import app.util.toProductionUrl
import kotlinx.coroutines.CoroutineScope
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Pensjonsalder
import no.valtario.android.api.poliser.domain.PoliseDetaljer

internal class PensjonsalderLoader(
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> ContentState<Pensjonsalder> {
    override suspend fun invoke(scope: CoroutineScope): ContentState<Pensjonsalder> {
        // When the pensjonsalder link is null, the loader answers notpresent straight away.
        val link = detaljer.links.pensjonsalder ?: return ContentState.notpresent()

        return try {
            ContentState.present(
                service.genericRepository.get(
                    link.href.toPublicUrl().toProductionUrl(), Pensjonsalder::class
                )
            )
        } catch (e: Exception) {
            // Every Exception from the URL helpers or genericRepository.get ends up wrapped in
            // error(e).
            ContentState.error(e)
        }
    }
}
