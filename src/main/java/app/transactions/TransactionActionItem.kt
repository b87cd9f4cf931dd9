/*
 * Places the load-more error in a lazy list item. Each composition builds a fresh
 * TransactionActionCallback around the same paging items, so the error's retry action retries this
 * list.
 */
package app.transactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import no.valtario.android.viewmodels.TransactionsViewModel

/**
 * Displays the load-more error item with a retry action
 */
@Suppress("FunctionName")
internal class TransactionActionItem(
    private val items: LazyPagingItems<TransactionsViewModel.TransactionListItem>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        LoadMoreError(TransactionActionCallback(items))
    }
}
