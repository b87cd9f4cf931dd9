/*
 * Builds the top row of the transactions screen: a 24 dp back button that calls onClick, followed
 * by the header text. The text's opacity comes from the shared scrollAlpha state. Because its
 * value is read during invoke, any change to it recomposes the header with the new alpha.
 */
package app.transactions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.valtario.android.R
import app.options.backButton

/**
 * Header row with a back button and the transactions title
 */
@Suppress("FunctionName")
internal class TransactionsHeader(
    private val onClick: () -> Unit,
    private val scrollAlpha: MutableState<Float>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 24.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            backButton(
                modifier = Modifier.size(24.dp),
                onClick = onClick
            )
            // weight(2f) gives the title the row's remaining width after the back button and the
            // 32 dp start padding. TextAlign.Center therefore centers the text within that
            // remaining space, not across the whole row.
            Text(
                text = stringResource(R.string.evtevio_transactions_header),
                modifier = Modifier
                    .alpha(scrollAlpha.value)
                    .padding(start = 32.dp)
                    .weight(2f)
                    .semantics(properties = TransactionsHeaderSemantics.instance),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
    }
}
