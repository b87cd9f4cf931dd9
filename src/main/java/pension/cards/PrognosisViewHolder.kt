package pension.cards

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PayoutForecastCardBinding
import app.util.formatLong
import app.util.setGone
import app.util.setVisible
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

        setGone(viewBinding.layoutLoading)
        setGone(viewBinding.layoutUnsuccessfulNorskEvtevioUpdate)
        setGone(viewBinding.layoutEstimationOverview)
        setGone(viewBinding.layoutNoConsent)

        if (hasConsent) {
            if (account != null) {
                viewBinding.payoutShimmer.stopShimmer()
                viewBinding.root.isClickable = true
                setVisible(viewBinding.layoutEstimationOverview)
                viewBinding.estimatedYearlyPayoutText.text =
                    itemView.context.getString(
                        R.string.evtevio_amount_with_currency,
                        formatLong(account.totalAtAge(retirementAge))
                    )
                viewBinding.onboardingDescriptionText.text = itemView.context.resources.getString(
                    R.string.evtevio_fremtid_year_you_turn, retirementAge
                )
                viewBinding.root.setOnClickListener { onPrognosisCardClicked() }
                if (prognosisUpdateError) {
                    setVisible(viewBinding.updateErrorIndicator)
                    viewBinding.updateErrorIndicator.setOnClickListener { onPrognosisRefreshClicked() }
                } else {
                    setGone(viewBinding.updateErrorIndicator)
                }
            } else if (prognosisUpdateError) {
                viewBinding.payoutShimmer.stopShimmer()
                viewBinding.root.isClickable = true
                setVisible(viewBinding.layoutUnsuccessfulNorskEvtevioUpdate)
                viewBinding.root.setOnClickListener {
                    setGone(viewBinding.layoutUnsuccessfulNorskEvtevioUpdate)
                    setVisible(viewBinding.layoutLoading)
                    viewBinding.payoutShimmer.startShimmer()
                    onPrognosisRefreshClicked()
                }
            } else {
                viewBinding.root.isClickable = false
                setVisible(viewBinding.layoutLoading)
                viewBinding.payoutShimmer.startShimmer()
            }
        } else {
            viewBinding.root.isClickable = true
            setVisible(viewBinding.layoutNoConsent)
            viewBinding.payoutShimmer.stopShimmer()
            viewBinding.root.setOnClickListener { onMissingConsentCardClicked() }
        }
    }

    fun stopLoadingAnimation() {
        viewBinding.payoutShimmer.stopShimmer()
    }
}
