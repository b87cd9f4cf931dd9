/*
 * Chooses what a transaction list row draws from the item's type. Separators go to
 * showDateSeparator, and transactions go to showTransactionItem with the expanded flag that was
 * fixed when this object was built.
 */
package app.transactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import no.valtario.android.viewmodels.TransactionsViewModel

/**
 * Displays the content container for all list items
 */
@Suppress("FunctionName")
internal class TransactionListItemContent(
    private val expanded: Boolean
) : @Composable (LazyItemScope, TransactionsViewModel.TransactionListItem) -> Unit {

    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        item: TransactionsViewModel.TransactionListItem
    ) {
        // An item that is neither a separator nor a transaction reaches the empty else branch and
        // draws nothing.
        when (item) {
            is TransactionsViewModel.TransactionListSeparator -> {
                showDateSeparator(item)
            }

            is TransactionsViewModel.TransactionInList -> {
                showTransactionItem(
                    item,
                    this.expanded
                )
            }

            else -> {
            }
        }
    }
}
