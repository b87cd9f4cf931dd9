/*
 * Builds the full account details for one policy by fetching each linked part concurrently in the
 * caller's coroutine scope. invoke starts every part with async before awaiting any, so the
 * requests overlap. It then assembles the results with the policy number, detaljer and its links.
 * The inline fetches turn a missing link into notpresent and a thrown exception into an error
 * state. Loader objects that share the same detaljer and service handle the other parts.
 */
package no.valtario.android.api.poliser

import account.AccountDetails
import app.util.appendDateRange
import app.util.formatDate
import app.util.toPublicUrl
import app.util.toProductionUrl
import no.valtario.android.api.ContentState
import no.valtario.android.api.NotAvailable
import no.valtario.android.api.poliser.domain.AvailableLastActivity
import no.valtario.android.api.poliser.domain.NoLastActivity
import no.valtario.android.api.poliser.domain.PoliseDetaljer
import no.valtario.android.api.poliser.domain.PoliseProfil
import no.valtario.android.api.poliser.domain.Verdiutvikling
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts all parts of the account details concurrently in the given scope
 * and combines the results once every part has completed.
 */
internal class AccountDetailsFetch(
    private val polisenummer: Long,
    private val detaljer: PoliseDetaljer,
    private val service: AccountDetailsService
) : suspend (CoroutineScope) -> AccountDetails {

    /**
     * Runs in the caller's scope, so the async children belong to it, and returns only after every
     * child has been awaited.
     */
    override suspend fun invoke(scope: CoroutineScope): AccountDetails = with(scope) {

        val profil = async {
            detaljer.links.profil?.let { link ->

                try {
                    // The link is turned into a public URL and then into a production URL before
                    // the request, as in each inline fetch.
                    val url = link.href.toPublicUrl().toProductionUrl()

                    val response = service
                        .genericRepository
                        .get(url, PoliseProfil::class)

                    ContentState.present(response)

                } catch (cause: Exception) {
                    ContentState.error(cause)
                }

            } ?: ContentState.notpresent()
        }

        val innbetalingsinformasjon = async(block = InnbetalingsinformasjonLoader(detaljer, service))

        val arbeidsforhold = async(block = ArbeidsforholdLoader(detaljer, service))

        val dokumenter = async(block = DokumenterLoader(detaljer, service))

        val pensjonsalder = async(block = PensjonsalderLoader(detaljer, service))

        val verdiutvikling = async {
            detaljer.links.verdiutvikling?.let { link ->

                try {
                    // The requested range runs from detaljer.innmeldtDato to the moment of the
                    // call, and both ends are formatted by formatDate before being appended.
                    val url = link.href
                        .toPublicUrl()
                        .toProductionUrl()
                        .appendDateRange(
                            formatDate(detaljer.innmeldtDato),
                            formatDate(Date())
                        )

                    val response = service.genericRepository.get(url, Verdiutvikling::class)

                    ContentState.present(response)

                } catch (e: Exception) {
                    ContentState.error(e)
                }

            } ?: ContentState.notpresent()
        }

        val sisteAktivitet = async {
            detaljer.links.sisteAktivitet?.let { link ->
                try {
                    val url = link.href.toPublicUrl().toProductionUrl()

                    val response = service
                        .genericRepository
                        .get(url, AvailableLastActivity::class)

                    ContentState.present(response)

                } catch (ignore: NotAvailable) {
                    ContentState.present(NoLastActivity())

                } catch (cause: Exception) {
                    ContentState.error(cause)
                }

            } ?: ContentState.notpresent()
        }

        val forsikringer = async(block = ForsikringerLoader(detaljer, service))

        // Each await suspends until its part finishes, but all parts were already started above,
        // so the order of awaits does not make the fetches run one after another.
        AccountDetails(
            polisenummer = polisenummer,
            poliseDetaljer = detaljer,
            profil = profil.await(),
            innbetalingsinformasjon = innbetalingsinformasjon.await(),
            arbeidsforhold = arbeidsforhold.await(),
            dokumenter = dokumenter.await(),
            pensjonsalder = pensjonsalder.await(),
            verdiutvikling = verdiutvikling.await(),
            sisteAktivitet = sisteAktivitet.await(),
            forsikringer = forsikringer.await(),
            links = detaljer.links
        )
    }
}
