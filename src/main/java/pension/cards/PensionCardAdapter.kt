/*
 * Shows a fixed list of pension cards in a RecyclerView: a balance (Beholdning) card and a payout
 * prognosis (Utbetaling) card. The adapter keeps the cards' display state in its own fields. The
 * update and show methods change those fields and then call notifyDataSetChanged, so every card
 * rebinds. On each bind, onBindViewHolder passes the current state and the click callbacks to the
 * holder that matches the card's view type. onCreateViewHolder and onBindViewHolder both test the
 * type against Beholdning and treat any other type as the prognosis card, so they must agree.
 */
package pension.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pension.CurrentPensionBalance
import app.ui.binding.BalanceCardBinding
import app.ui.binding.PayoutForecastCardBinding
import logging.Logger
import no.valtario.android.app.network.api.models.PensionAccount

class PensionCardAdapter(
    private val cards: List<CardType>,
    private var onBeholdningCardClicked: (View) -> Unit,
    private var onRefreshBeholdningClicked: () -> Unit,
    private var onPrognosisCardClicked: () -> Unit,
    private var onRefreshPrognosisClicked: () -> Unit,
    private var onMissingConsentCardClicked: () -> Unit,
    private var beholdning: CurrentPensionBalance? = null,
    private var account: PensionAccount? = null,
    private var hasConsent: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each viewType number is used both as the RecyclerView view type and as the stable item id.
     */
    enum class CardType(val viewType: Int) {
        Beholdning(0),
        Utbetaling(1)
    }

    private var prognosisUpdateError = false
    private var beholdningLoading = false
    private var beholdningError = false
    /**
     * The prognosis card shows 67 until updatePrognosis supplies another age.
     */
    private var retirementAge = 67

    init {
        setHasStableIds(true)
    }

    /**
     * Sets the loading flag and the error flag together. Only updateBeholdning clears them again.
     */
    fun showBeholdningUpdateError() {
        beholdningLoading = true
        beholdningError = true
        notifyDataSetChanged()
    }

    /**
     * This flag stays set until the next updatePrognosis call clears it.
     */
    fun showPrognosisUpdateError() {
        prognosisUpdateError = true
        notifyDataSetChanged()
    }

    /**
     * A successful balance update clears both the loading flag and the error flag that
     * showBeholdningUpdateError set.
     */
    fun updateBeholdning(newBeholdning: CurrentPensionBalance) {
        Logger.debug("💰 New beholdning: $newBeholdning")
        beholdning = newBeholdning
        beholdningLoading = false
        beholdningError = false
        notifyDataSetChanged()
    }

    /**
     * The account may be null. PrognosisViewHolder combines it with hasConsent and the error flag
     * to pick which layout to show.
     */
    fun updatePrognosis(account: PensionAccount?, retirementAge: Int, hasConsent: Boolean) {
        this.account = account
        this.hasConsent = hasConsent
        this.retirementAge = retirementAge
        prognosisUpdateError = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size

    /**
     * The id is derived from the card type, so Utbetaling gives 1L. With stable ids on,
     * RecyclerView uses this id to match views to cards across notifyDataSetChanged calls.
     */
    override fun getItemId(position: Int): Long {
        return cards[position].viewType.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return cards[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes that onCreateViewHolder built this holder from the same view type test.
        // Any type that is not Beholdning's goes to the prognosis branch.
        if (getItemViewType(position) == CardType.Beholdning.viewType) {
            (holder as BeholdningViewHolder).bind(
                beholdning = beholdning,
                beholdningError = beholdningError,
                beholdningLoading = beholdningLoading,
                beholdningCardClick = onBeholdningCardClicked,
                beholdningRefreshClick = onRefreshBeholdningClicked
            )
        } else {
            (holder as PrognosisViewHolder).bind(
                account = account,
                hasConsent = hasConsent,
                retirementAge = retirementAge,
                prognosisUpdateError = prognosisUpdateError,
                onPrognosisCardClicked = onPrognosisCardClicked,
                onPrognosisRefreshClicked = onRefreshPrognosisClicked,
                onMissingConsentCardClicked = onMissingConsentCardClicked
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        // The local factories close over parent. Each inflates its card layout without attaching
        // it, because RecyclerView attaches item views itself.
        fun beholdning(): RecyclerView.ViewHolder {
            val binding =
                BalanceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BeholdningViewHolder(binding)
        }

        fun utbetaling(): RecyclerView.ViewHolder {
            val binding = PayoutForecastCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PrognosisViewHolder(binding)
        }

        // Uses the same Beholdning-or-else split as onBindViewHolder, so that the casts there
        // succeed.
        return if (viewType == CardType.Beholdning.viewType) beholdning() else utbetaling()
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return super.onFailedToRecycleView(holder)
    }

    /**
     * Stops each holder's loading animation when its view is recycled, so the animation does not
     * keep running on a view that is out of use.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is BeholdningViewHolder -> {
                holder.stopLoadingAnimation()
            }
            is PrognosisViewHolder -> {
                holder.stopLoadingAnimation()
            }
        }
    }
}
