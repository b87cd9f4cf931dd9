/*
 * Reads the link and the account name from the intent, with a missing extra becoming an empty
 * string, and gets a paging flow for that link from the view model. The list holds a title row,
 * one row per loaded transaction and, when the first load or a later page fails, an action row
 * that is given the paging items. The header's title alpha follows the scroll position.
 */
package no.valtario.android.evtevio.accountdetails

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.transactions.TransactionActionItem
import app.transactions.TransactionKeySelector
import app.transactions.TransactionListItemContent
import app.transactions.TransactionTitleItem
import app.transactions.TransactionsHeader
import no.valtario.android.viewmodels.TransactionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import theme.ScreenBackground

/** A policy's transactions from its `transaksjoner` link, paged by TransactionsViewModel, drawn by the app/transactions pieces. */
class TransactionsActivity : AppCompatActivity() {

    private val viewModel: TransactionsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url").orEmpty()
        val accountName = intent.getStringExtra("accountName").orEmpty()
        setContent {
            AppTheme {
                // Remembered on url, so recomposition reuses one paging flow instead of starting a
                // new load each time.
                val transactions = remember(url) { viewModel.transactions(url) }.collectAsLazyPagingItems()
                val listState = rememberLazyListState()
                // The bar's title shows once the list's own title has scrolled away
                val titleAlpha = remember { mutableStateOf(0f) }
                // Recomputed at each recomposition from the scroll position: first index 0, the
                // title row, gives 0, and any later index gives 1.
                titleAlpha.value = if (listState.firstVisibleItemIndex > 0) 1f else 0f
                // Pads by the system bar insets, so the header clears the status and navigation
                // bars.
                Box(Modifier.windowInsetsPadding(WindowInsets.systemBars)) {
                    Scaffold(
                        topBar = { TransactionsHeader(::finish, titleAlpha)() },
                        backgroundColor = ScreenBackground,
                    ) { padding ->
                        LazyColumn(state = listState, modifier = Modifier.padding(padding).padding(horizontal = 24.dp)) {
                            item { TransactionTitleItem(accountName)(this) }
                            // Keys come from TransactionKeySelector, so rows keep their identity
                            // across page loads; a null entry is a placeholder and draws nothing.
                            items(transactions.itemCount, key = transactions.itemKey(TransactionKeySelector.instance)) { index ->
                                transactions[index]?.let { TransactionListItemContent(true)(this, it) }
                            }
                            // A failed refresh or a failed append each add the same single action
                            // row at the end.
                            if (transactions.loadState.refresh is LoadState.Error || transactions.loadState.append is LoadState.Error) {
                                item { TransactionActionItem(transactions)(this) }
                            }
                        }
                    }
                }
            }
        }
    }
}
