/*
 * Fetches the Arbeidsforhold resource that a PoliseDetaljer links to and wraps the outcome in a
 * ContentState. It uses the owning AccountDetailsService only for its genericRepository.
 */
package no.valtario.android.api.poliser

import app.util.toPublicUrl
import app.util.toProductionUrl
import kotlinx.coroutines.CoroutineScope
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Arbeidsforhold
import no.valtario.android.api.poliser.domain.PoliseDetaljer

internal class ArbeidsforholdLoader(
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> ContentState<Arbeidsforhold> {
    override suspend fun invoke(scope: CoroutineScope): ContentState<Arbeidsforhold> {
        // A missing link gives notpresent without making any request; the scope argument is never
        // used.
        val link = detaljer.links.arbeidsforhold ?: return ContentState.notpresent()

        return try {
            ContentState.present(
                service.genericRepository.get(
                    link.href.toPublicUrl().toProductionUrl(), Arbeidsforhold::class
                )
            )
        } catch (e: Exception) {
            // Any Exception from converting the URL or from the fetch becomes an error state
            // rather than propagating to the caller.
            ContentState.error(e)
        }
    }
}
