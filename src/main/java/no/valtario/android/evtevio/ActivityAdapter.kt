/*
 * Renders a list of activities as cards, choosing the layout from the load state held by
 * StateAdapter. onCreateViewHolder inflates one of three layouts for the current state: an
 * activity card, a skeleton or an error card. onBindViewHolder fills it in; activity cards get a
 * description, an icon choice, a date or period text and, for some types, a click that opens
 * another screen. Taps on the error card's retry button go back to the caller through
 * onRetryClick.
 */
package no.valtario.android.evtevio

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityCardBinding
import app.ui.binding.CardSkeletonBinding
import app.ui.binding.ErrorCardBinding
import app.util.formatDate
import app.util.formatDouble
import app.util.formatInt
import app.util.show
import app.util.showWithAlpha
import kotlin.math.abs
import no.valtario.android.R
import no.valtario.android.api.aktivitet.domain.AktivitetType
import no.valtario.android.api.aktivitet.domain.Aktiviteter
import no.valtario.android.evtevio.StateAdapter.State
import no.valtario.android.evtevio.accountdetails.AccountDetailsActivity
import java.util.Date

class ActivityAdapter(
    aktiviteter: List<Aktiviteter.Aktivitet>,
    state: State,
    private val onRetryClick: () -> Unit
) : StateAdapter<ActivityAdapter.ViewHolder, List<Aktiviteter.Aktivitet>>(aktiviteter, state) {

    /**
     * One holder type serves all three layouts, and the binding is cast back to its concrete type
     * when it is bound.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        /**
         * The layout follows state rather than viewType, but getItemViewType returns state.value,
         * so holders are only reused for rows of the state they were inflated for, which the casts
         * in onBindViewHolder rely on.
         */
        return when (state) {
            State.Normal,
            State.Cached,
            State.Empty -> ActivityCardBinding.inflate(layoutInflater, parent, false)

            State.Loading -> CardSkeletonBinding.inflate(layoutInflater, parent, false)

            State.Error -> ErrorCardBinding.inflate(layoutInflater, parent, false)
        }.let {
            ViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (state) {
            State.Normal,
            State.Cached -> bindActivity(holder, position)

            // With no items getItemCount returns 1, so this single card shows only the
            // no-activities layout.
            State.Empty -> (holder.binding as ActivityCardBinding).layoutIngenAktiviteter.showWithAlpha()

            State.Loading -> (holder.binding as CardSkeletonBinding).let {
                it.skeleton2Layout.show()
                it.shimmerSkeleton.startShimmer()
            }

            State.Error -> (holder.binding as ErrorCardBinding).let {
                it.textErrorDescription.text =
                    it.root.context.getString(R.string.evtevio_error_loading_aktiviteter)

                // Tapping retry only invokes onRetryClick; the adapter's state is not changed
                // here.
                it.buttonRetry.setOnClickListener { v ->
                    onRetryClick()
                }
            }
        }
    }

    private fun bindActivity(holder: ViewHolder, position: Int) {
        val aktivitet = items[position]

        val viewBinding = holder.binding as ActivityCardBinding
        // A reused card may still carry a listener from an earlier INVESTER or VERDIENDRING row,
        // so clicking is cleared first and only turned back on by the branches below.
        viewBinding.root.setOnClickListener(null)
        viewBinding.root.isClickable = false

        when (aktivitet.type) {
            AktivitetType.UDBETALING -> {
                // Withdrawals show the amount without a sign, so a belop of -250.0 is formatted
                // from 250.0.
                val text =
                    holder.itemView.context.getString(
                        R.string.evtevio_activity_card_event_withdrawal_text,
                        abs(aktivitet.belop).formatDouble()
                    )

                viewBinding.textDescription.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                viewBinding.sparegris.visibility = View.VISIBLE
                viewBinding.stigendeGraf.visibility = View.GONE
                viewBinding.synkendeGraf.visibility = View.GONE

                bindDate(viewBinding, aktivitet.dato)
            }

            AktivitetType.INVESTER -> {
                // When an employer is present, the invest text names it; otherwise the
                // private-saving text is used with only the amount.
                val text = if (aktivitet.arbeidsgiver != null) {
                    holder.itemView.context.getString(
                        R.string.evtevio_activity_card_event_invest_text,
                        aktivitet.arbeidsgiver,
                        aktivitet.belop.formatDouble()
                    )
                } else {
                    holder.itemView.context.getString(
                        R.string.pension_activity_card_event_private_saving,
                        aktivitet.belop.formatDouble()
                    )
                }

                viewBinding.textDescription.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                viewBinding.sparegris.visibility = View.VISIBLE
                viewBinding.stigendeGraf.visibility = View.GONE
                viewBinding.synkendeGraf.visibility = View.GONE

                // Only investments with a polisenummer become clickable, and a click opens account
                // details for that number.
                aktivitet.polisenummer?.let {
                    val polisenummer = it.toLong()
                    viewBinding.root.isClickable = true
                    viewBinding.root.setOnClickListener { _ -> openAccountDetails(viewBinding, polisenummer) }
                }

                bindDate(viewBinding, aktivitet.dato)
            }

            AktivitetType.VERDIENDRING -> {
                // Any belop that is not positive, including 0, picks the decreased text. Adding
                // 0.5 to the magnitude before truncating rounds halves up, so -12.5 becomes 13 and
                // 12.4 becomes 12.
                val textId =
                    if (aktivitet.belop > 0)
                        R.string.evtevio_activity_card_event_value_increased_text
                    else
                        R.string.evtevio_activity_card_event_value_decreased_text
                // The amount is shown rounded to whole units
                val text =
                    holder.itemView.context.getString(textId, (abs(aktivitet.belop) + 0.5).toInt().formatInt())

                viewBinding.textDescription.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                // sparegris is hidden with INVISIBLE, so it keeps its space, and only the graph
                // matching the sign of belop is shown; at exactly 0 neither graph is visible.
                viewBinding.sparegris.visibility = View.INVISIBLE
                viewBinding.stigendeGraf.visibility =
                    if (aktivitet.belop > 0.0) View.VISIBLE else View.GONE
                viewBinding.synkendeGraf.visibility =
                    if (aktivitet.belop < 0.0) View.VISIBLE else View.GONE
                // Value changes carry no date, so the time text is a fixed period string instead
                // of going through bindDate.
                viewBinding.textTimeDescription.text =
                    viewBinding.root.context.getString(R.string.evtevio_activity_last_30_days)

                viewBinding.root.isClickable = true
                viewBinding.root.setOnClickListener { _ -> openHoldings(viewBinding) }
            }

            else -> {}
        }
    }

    private fun openAccountDetails(viewBinding: ActivityCardBinding, polisenummer: Long) {
        AccountDetailsActivity.launch(viewBinding.root.context, polisenummer)
    }

    /**
     * BeholdningActivity is started from the card's context with no extras.
     */
    private fun openHoldings(viewBinding: ActivityCardBinding) {
        viewBinding.root.context.startActivity(Intent(viewBinding.root.context, BeholdningActivity::class.java))
    }

    /**
     * A null date sets the time text to empty, so a reused card never keeps an old date; otherwise
     * the date is formatted with the day-month pattern from resources.
     */
    private fun bindDate(viewBinding: ActivityCardBinding, date: Date?) {
        viewBinding.textTimeDescription.text = date?.let {
            val formatPattern = viewBinding.root.context.getString(R.string.dateformat_day_month)

            it.formatDate(formatPattern)
        }.orEmpty()
    }
}
