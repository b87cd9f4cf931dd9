/*
 * Pages a customer's documents backwards in time for Paging, with ISO date strings as keys. Each
 * load ends at its key, or today, spans loadSize years back, fetches general-insurance and EVTEVIO
 * archive documents for that range, and merges them newest first. Each fetch gets its own bearer
 * token and customer before calling the repository, so one load asks for both twice. nextKey moves
 * to older ranges and prevKey to newer ones.
 */
package app.valrafen

import logging.Logger
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import java.time.LocalDate
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.api.valrafen.ValrafenRepository
import no.valtario.android.api.valrafen.domain.ValrafenDocument
import oauth.OpenIDAuthorizationService
import retrofit2.HttpException

class ValrafenPagingSource(
    private val valrafenRepository: ValrafenRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService,
    private val kundeRepository: KundeRepository
) : PagingSource<String, ValrafenDocument>() {

    /**
     * Returns the anchor page's prevKey moved one more year forward, or else its nextKey moved one
     * year back. It returns null when there is no anchor or no page near it.
     */
    override fun getRefreshKey(state: PagingState<String, ValrafenDocument>): String? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Prefer the newer neighbour, fall back to the older one.
        return page?.prevKey?.let { LocalDate.parse(it).plusYears(1).toString() }
            ?: page?.nextKey?.let { LocalDate.parse(it).minusYears(1).toString() }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ValrafenDocument> {
        return try {
            // The first load has no key, so it ends today. Keys come from LocalDate.toString in
            // yyyy-MM-dd form.
            val toDate =
                params.key
                    ?: LocalDate.now().toString()
            // loadSize counts years here. With loadSize 3 and key D, the range is D minus 3 years
            // to D. That start date becomes the next older page's toDate, so both pages send the
            // boundary day.
            val fromDate =
                LocalDate.parse(toDate)
                    .minusYears(params.loadSize.toLong())
                    .toString()
            val documents = fetchValrafenDocuments(fromDate = fromDate, toDate = toDate)
            LoadResult.Page(
                data = documents,
                // Abort if the last page was anchored to today's date.
                prevKey =
                    if (toDate == LocalDate.now().toString()) {
                        null
                    } else {
                        // The newer page's key is one year after toDate, whatever loadSize is.
                        LocalDate.parse(toDate)
                            .plusYears(1)
                            .toString()
                    },
                // Stop loading older pages once a range comes back empty.
                nextKey =
                    if (documents.isEmpty()) {
                        null
                    } else {
                        fromDate
                    }
            )
        } catch (exception: IOException) {
            Logger.error(exception)
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            Logger.error(exception)
            LoadResult.Error(exception)
        }
    }

    suspend fun fetchValrafenDocuments(fromDate: String, toDate: String): List<ValrafenDocument> {
        val evtevioDocuments = fetchEvtevioDocuments(fromDate = fromDate, toDate = toDate)
        val generalInsuranceDocuments =
            fetchGeneralInsuranceDocuments(fromDate = fromDate, toDate = toDate)
        // Insurance documents come first. sortedWith is stable, so documents with equal dates keep
        // that order.
        return (generalInsuranceDocuments + evtevioDocuments).sortedWith(
            ValrafenDateComparator()
        )
    }

    suspend fun fetchEvtevioDocuments(
        fromDate: String,
        toDate: String
    ): List<ValrafenDocument> {
        val bearerToken = openIDAuthorizationService.provideAuthorizationHeader()
        val kunde = kundeRepository.getKunde(token = bearerToken)
        return valrafenRepository.getDocumentsGivenArchive(
            customerId = kunde.identifikasjon.partref,
            authHeader = bearerToken,
            fromDate = fromDate,
            toDate = toDate,
            companyArchive = "EVTEVIO"
        )
    }

    suspend fun fetchGeneralInsuranceDocuments(
        fromDate: String,
        toDate: String
    ): List<ValrafenDocument> {
        val bearerToken = openIDAuthorizationService.provideAuthorizationHeader()
        val kunde = kundeRepository.getKunde(token = bearerToken)
        return valrafenRepository.getInsuranceDocuments(
            authHeader = bearerToken,
            fromDate = fromDate,
            toDate = toDate,
            customerId = kunde.identifikasjon.partref,
        )
    }
}
