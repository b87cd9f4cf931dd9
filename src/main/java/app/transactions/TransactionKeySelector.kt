/*
 * Gives each transaction list entry a key: separators use their dato, transactions use their
 * transaksjonsnummer, and any other item type uses its hashCode. The selector holds no state, so
 * one shared instance can be reused.
 */
package app.transactions

import no.valtario.android.viewmodels.TransactionsViewModel

/**
 * The key selector for calculating the key of a transaction item
 */
@Suppress("FunctionName")
internal class TransactionKeySelector : (TransactionsViewModel.TransactionListItem) -> Any {
    override fun invoke(item: TransactionsViewModel.TransactionListItem): Any {
        return when (item) {
            is TransactionsViewModel.TransactionListSeparator -> item.dato
            is TransactionsViewModel.TransactionInList -> item.transaction.transaksjonsnummer
            else -> item.hashCode()
        }
    }

    companion object {
        /**
         * Shared instance
         */
        val instance = TransactionKeySelector()
    }
}
