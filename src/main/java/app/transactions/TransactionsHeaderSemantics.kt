package app.transactions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Marks the transactions title as a heading for accessibility services.
 */
internal class TransactionsHeaderSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Lets screen readers jump to the title with heading navigation.
     */
    override fun invoke(props: SemanticsPropertyReceiver) {
        props.heading()
    }

    /**
     * A single shared instance serves every header.
     */
    companion object {
        val instance = TransactionsHeaderSemantics()
    }
}
