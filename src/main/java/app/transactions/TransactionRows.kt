package app.transactions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.options.BodyText
import app.options.CaptionText
import app.options.SubtitleText
import app.options.textButton
import app.util.formatDate
import app.util.formatDouble
import no.valtario.android.R
import no.valtario.android.viewmodels.TransactionsViewModel
import theme.DividerColor

/** The date above the transactions of that day. */
@Composable
internal fun showDateSeparator(item: TransactionsViewModel.TransactionListSeparator) {
    SubtitleText(
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        text = AnnotatedString(formatDate(item.dato, stringResource(R.string.dateformat_day_fullmonth_year)))
    )
}

/** One transaction: its type and amount; expanded, also its reason and whether it is still in progress. */
@Composable
internal fun showTransactionItem(item: TransactionsViewModel.TransactionInList, expanded: Boolean) {
    val transaction = item.transaction
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            BodyText(modifier = Modifier.weight(1f), text = AnnotatedString(transaction.type))
            BodyText(text = AnnotatedString(stringResource(R.string.evtevio_amount_with_currency, transaction.beloep.formatDouble())))
        }
        if (expanded && transaction.grunnType != null) {
            CaptionText(text = AnnotatedString(transaction.grunnType))
        }
        if (expanded && transaction.isInProgress()) {
            CaptionText(text = AnnotatedString(stringResource(R.string.evtevio_transactions_in_progress)))
        }
        Divider(modifier = Modifier.padding(top = 8.dp), color = DividerColor)
    }
}

/** Shown below the list when the next page failed to load. */
@Composable
internal fun LoadMoreError(onRetry: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        BodyText(text = AnnotatedString(stringResource(R.string.evtevio_transactions_load_more_error)))
        textButton(onClick = onRetry, text = stringResource(R.string.retry_action))
    }
}
