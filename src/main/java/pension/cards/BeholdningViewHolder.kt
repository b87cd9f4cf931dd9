/*
 * Draws the pension holdings card in one of three states, chosen from its arguments. With a
 * balance, the card shows it, an optional change since a date, and an error badge that retries.
 * Without a balance but with an error, it shows an unsuccessful-update panel whose tap shows the
 * shimmer and retries. Otherwise it shows the loading shimmer. bind hides all three layouts first,
 * so a recycled holder never keeps the previous state.
 */
package pension.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pension.CurrentPensionBalance
import app.ui.binding.BalanceCardBinding
import app.util.formatDate
import app.util.formatDouble
import app.util.setGone
import app.util.show
import kotlin.math.abs
import no.valtario.android.R

/** The holdings card of the pension front page: the mirror of [PrognosisViewHolder]. */
class BeholdningViewHolder(
    val viewBinding: BalanceCardBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(
        beholdning: CurrentPensionBalance?,
        beholdningError: Boolean,
        beholdningLoading: Boolean,
        beholdningCardClick: (View) -> Unit,
        beholdningRefreshClick: () -> Unit
    ) {

        viewBinding.root.transitionName = "beholdning_card"

        viewBinding.layoutBeholdningLoadingState.setGone()
        viewBinding.layoutUnsuccessfulUpdate.setGone()
        viewBinding.layoutBeholdning.setGone()

        // Data wins over the error flag. When a balance is present, an error only adds the small
        // indicator, and the balance stays visible.
        if (beholdning != null) {
            viewBinding.shimmerBeholdningCard.stopShimmer()
            viewBinding.root.isClickable = true
            viewBinding.layoutBeholdning.show()
            viewBinding.textBalance.text = itemView.context.getString(
                R.string.evtevio_amount_with_currency,
                beholdning.balance.formatDouble()
            )
            // The chosen string supplies the sign, and the amount passes as its absolute value.
            // For example, a difference of -1500 picks the negative format with 1500 formatted.
            // With no change, the line is empty.
            viewBinding.textSinceLast.text = beholdning.change?.let { change ->
                itemView.context.getString(
                    R.string.evtevio_beholdning_since_last,
                    itemView.context.getString(
                        if (change.difference < 0) R.string.evtevio_amount_with_currency_negative
                        else R.string.evtevio_amount_with_currency_positive,
                        abs(change.difference).formatDouble()
                    ),
                    change.date.formatDate(itemView.context.getString(R.string.dateformat_day_month))
                )
            }.orEmpty()
            viewBinding.root.setOnClickListener { beholdningCardClick(it) }
            if (beholdningError) {
                viewBinding.updateErrorIndicator.show()
                viewBinding.updateErrorIndicator.setOnClickListener { beholdningRefreshClick() }
            } else {
                viewBinding.updateErrorIndicator.setGone()
            }
        } else if (beholdningError) {
            // No balance and an error: a tap swaps the panel for the shimmer right away, before
            // asking for a refresh.
            viewBinding.shimmerBeholdningCard.stopShimmer()
            viewBinding.root.isClickable = true
            viewBinding.layoutUnsuccessfulUpdate.show()
            viewBinding.root.setOnClickListener {
                viewBinding.layoutUnsuccessfulUpdate.setGone()
                viewBinding.layoutBeholdningLoadingState.show()
                viewBinding.shimmerBeholdningCard.startShimmer()
                beholdningRefreshClick()
            }
        } else {
            // While loading, the card takes no taps until a later bind brings data or an error.
            viewBinding.root.isClickable = false
            viewBinding.layoutBeholdningLoadingState.show()
            viewBinding.shimmerBeholdningCard.startShimmer()
        }
    }

    /**
     * Stops the shimmer without binding again. bind itself starts the shimmer only in the loading
     * state and on a retry tap.
     */
    fun stopLoadingAnimation() {
        viewBinding.shimmerBeholdningCard.stopShimmer()
    }
}
