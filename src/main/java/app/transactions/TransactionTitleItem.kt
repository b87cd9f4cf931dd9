/*
 * Draws a title entry in the transaction list: a 4 dp spacer, then the given title text in the
 * subtitle1 style with 24 dp of bottom padding.
 */
package app.transactions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Define the inner part of the transaction title item
 */
@Suppress("FunctionName")
internal class TransactionTitleItem(
    private val title: String
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        // The 24 dp bottom padding sits inside the Text's own modifier, so it adds space below the
        // title within this item.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 24.dp),
            style = MaterialTheme.typography.subtitle1
        )
    }
}
