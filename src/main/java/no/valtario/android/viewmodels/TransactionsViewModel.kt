/*
 * Pages a policy's transactions year by year, newest first. TransactionsPagingSource fetches one
 * date range per page, walking backward from today. transactions() wraps each transaction as a row
 * and inserts a date separator wherever the date changes. The result is cached in viewModelScope,
 * so collectors that attach again during the view model's life share the loaded pages instead of
 * refetching them.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.util.appendDateRange
import app.util.toPublicUrl
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.domain.Transaksjoner

class TransactionsViewModel(private val genericRepository: GenericRepository) : ViewModel() {

    sealed class TransactionListItem
    class TransactionListSeparator(val dato: Date) : TransactionListItem()
    class TransactionInList(val transaction: Transaksjoner.Transaksjon) : TransactionListItem()

    /**
     * The transactions behind a policy's `transaksjoner` link, with a date separator before each new date.
     */
    fun transactions(url: String): Flow<PagingData<TransactionListItem>> =
        Pager(PagingConfig(pageSize = 1)) { TransactionsPagingSource(url) }.flow
            .map { page ->
                page.map<Transaksjoner.Transaksjon, TransactionListItem> { TransactionInList(it) }
                    .insertSeparators { before, after ->
                        val date = (after as? TransactionInList)?.transaction?.dato
                        // A separator goes before each item whose date differs from the previous
                        // item's date. At the top, before is null, so the first dated item always
                        // gets a separator. An item with a null date never gets one.
                        if (date != null && date != (before as? TransactionInList)?.transaction?.dato) {
                            TransactionListSeparator(date)
                        } else {
                            null
                        }
                    }
            }
            .cachedIn(viewModelScope)

    // One page is one year of transactions, newest first; an empty year ends the list
    private inner class TransactionsPagingSource(private val url: String) : PagingSource<LocalDate, Transaksjoner.Transaksjon>() {

        // There is no refresh key, so a refresh loads with a null key, which starts again from
        // today.
        override fun getRefreshKey(state: PagingState<LocalDate, Transaksjoner.Transaksjon>): LocalDate? = null

        override suspend fun load(params: LoadParams<LocalDate>): LoadResult<LocalDate, Transaksjoner.Transaksjon> =
            try {
                val toDate = params.key ?: LocalDate.now()
                // Because pageSize is 1, loadSize is normally 1 and a page spans one year back
                // from toDate. The first load uses Paging's default initialLoadSize of three times
                // pageSize, so that page covers three years.
                val fromDate = toDate.minusYears(params.loadSize.toLong())
                val transactions = genericRepository.get(
                    url.toPublicUrl().appendDateRange(fromDate.toString(), toDate.toString()), Transaksjoner::class
                ).transaksjoner
                // The next key is the day before fromDate, so each later page ends where the
                // previous one began. prevKey is null because pages only append, and an empty
                // range ends paging.
                LoadResult.Page(transactions, null, if (transactions.isEmpty()) null else fromDate.minusDays(1))
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
    }
}
