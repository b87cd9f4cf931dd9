/*
 * Loads the Dokumenter resource linked from a PoliseDetaljer and returns it as a ContentState. The
 * result is notpresent, present or error, and the owning service supplies the genericRepository
 * used for the request.
 */
package no.valtario.android.api.poliser

import app.util.toPublicUrl
import app.util.toProductionUrl
import kotlinx.coroutines.CoroutineScope
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Dokumenter
import no.valtario.android.api.poliser.domain.PoliseDetaljer

internal class DokumenterLoader(
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> ContentState<Dokumenter> {
    override suspend fun invoke(scope: CoroutineScope): ContentState<Dokumenter> {
        // With no dokumenter link, the loader returns notpresent and never touches the network.
        val link = detaljer.links.dokumenter ?: return ContentState.notpresent()

        return try {
            // The href is passed through toPublicUrl and then toProductionUrl before the GET, and
            // the class argument selects the result type.
            ContentState.present(
                service.genericRepository.get(
                    link.href.toPublicUrl().toProductionUrl(), Dokumenter::class
                )
            )
        } catch (e: Exception) {
            ContentState.error(e)
        }
    }
}
