/*
 * Resolves the Forsikringer resource for a PoliseDetaljer into a ContentState. It fetches through
 * the genericRepository exposed by the owning AccountDetailsService.
 */
package no.valtario.android.api.poliser

import app.util.toPublicUrl
import app.util.toProductionUrl
import kotlinx.coroutines.CoroutineScope
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Forsikringer
import no.valtario.android.api.poliser.domain.PoliseDetaljer

internal class ForsikringerLoader(
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> ContentState<Forsikringer> {
    override suspend fun invoke(scope: CoroutineScope): ContentState<Forsikringer> {
        // An absent forsikringer link short-circuits to notpresent; the CoroutineScope parameter
        // plays no part.
        val link = detaljer.links.forsikringer ?: return ContentState.notpresent()

        return try {
            ContentState.present(
                service.genericRepository.get(
                    link.href.toPublicUrl().toProductionUrl(), Forsikringer::class
                )
            )
        } catch (e: Exception) {
            // Failures are returned as values, so a failed fetch does not cancel the caller and is
            // reported as error(e).
            ContentState.error(e)
        }
    }
}
