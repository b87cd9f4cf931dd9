/*
 * Binds the payout prognosis card by showing one of four layouts, chosen from the consent flag,
 * the account and the update error flag. Every bind hides all four layouts first and then shows
 * one. A reused view therefore never keeps a layout from an earlier state. The shimmer animation
 * is started only in the loading states. stopLoadingAnimation lets the adapter stop it when the
 * view is recycled.
 */
package pension.cards

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PayoutForecastCardBinding
import app.util.formatLong
import app.util.setGone
import app.util.show
import no.valtario.android.R
import no.valtario.android.app.network.api.models.PensionAccount

class PrognosisViewHolder(
    val viewBinding: PayoutForecastCardBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(
        account: PensionAccount?,
        hasConsent: Boolean,
        retirementAge: Int,
        prognosisUpdateError: Boolean,
        onPrognosisCardClicked: () -> Unit,
        onPrognosisRefreshClicked: () -> Unit,
        onMissingConsentCardClicked: () -> Unit
    ) {

        viewBinding.root.transitionName = "utbetaling_card"

        // Resets all layouts, because the holder is reused and may still show the layout from its
        // previous bind.
        viewBinding.loadingLayout.setGone()
        viewBinding.unsuccessfulUpdateLayout.setGone()
        viewBinding.estimationOverviewLayout.setGone()
        viewBinding.noConsentLayout.setGone()

        // No consent shows the consent prompt. Consent with an account shows the estimate. Consent
        // with no account and an error shows a retry layout. Otherwise the card shows loading.
        if (hasConsent) {
            if (account != null) {
                viewBinding.payoutShimmer.stopShimmer()
                viewBinding.root.isClickable = true
                viewBinding.estimationOverviewLayout.show()
                // The figure is the account's total at the given age, formatted into a currency
                // string. For example, it is computed at age 67 when the adapter's default age
                // applies.
                viewBinding.estimatedYearlyPayoutText.text =
                    itemView.context.getString(
                        R.string.evtevio_amount_with_currency,
                        account.totalAtAge(retirementAge).formatLong()
                    )
                viewBinding.textOnboardingDescription.text = itemView.context.resources.getString(
                    R.string.evtevio_fremtid_year_you_turn, retirementAge
                )
                viewBinding.root.setOnClickListener { onPrognosisCardClicked() }
                // When an estimate is already present, an error adds a refresh button above the
                // old figures instead of replacing them.
                if (prognosisUpdateError) {
                    viewBinding.updateErrorButton.show()
                    viewBinding.updateErrorButton.setOnClickListener { onPrognosisRefreshClicked() }
                } else {
                    viewBinding.updateErrorButton.setGone()
                }
            } else if (prognosisUpdateError) {
                viewBinding.payoutShimmer.stopShimmer()
                viewBinding.root.isClickable = true
                viewBinding.unsuccessfulUpdateLayout.show()
                // Switches to the loading layout before calling refresh, so progress shows at
                // once. The next bind then replaces this layout.
                viewBinding.root.setOnClickListener {
                    viewBinding.unsuccessfulUpdateLayout.setGone()
                    viewBinding.loadingLayout.show()
                    viewBinding.payoutShimmer.startShimmer()
                    onPrognosisRefreshClicked()
                }
            } else {
                // The card cannot be clicked while data is still loading.
                viewBinding.root.isClickable = false
                viewBinding.loadingLayout.show()
                viewBinding.payoutShimmer.startShimmer()
            }
        } else {
            viewBinding.root.isClickable = true
            viewBinding.noConsentLayout.show()
            viewBinding.payoutShimmer.stopShimmer()
            viewBinding.root.setOnClickListener { onMissingConsentCardClicked() }
        }
    }

    fun stopLoadingAnimation() {
        viewBinding.payoutShimmer.stopShimmer()
    }
}
