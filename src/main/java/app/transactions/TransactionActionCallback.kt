/*
 * Wraps paging retry as a plain function object, so each invoke asks the captured LazyPagingItems
 * to retry its failed load.
 */
package app.transactions

import androidx.paging.compose.LazyPagingItems
import no.valtario.android.viewmodels.TransactionsViewModel

/**
 * The retry callback created by [TransactionActionItem]
 */
@Suppress("FunctionName")
internal class TransactionActionCallback(
    private val pagingItems: LazyPagingItems<TransactionsViewModel.TransactionListItem>
) : () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
