/*
 * A ListAdapter over BeholdningItem rows: each bind shows the label and the balance formatted with
 * currency, and a tap passes the item's id to onClick. Diff treats rows with equal ids as the same
 * policy and compares whole data objects for content, so submitting a new list rebinds only the
 * rows that changed.
 */
package no.valtario.android.evtevio.beholdning

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EvtevioBeholdningAccountItemBinding
import app.util.formatDouble
import model.BeholdningItem
import no.valtario.android.R

/** The holdings screen's policies: name and balance; a tap hands on the policy number. */
class BeholdningPoliseAdapter(
    private val onClick: (Long) -> Unit
) : ListAdapter<BeholdningItem, BeholdningPoliseAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: EvtevioBeholdningAccountItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EvtevioBeholdningAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            textName.text = item.label
            textAmount.text = root.context.getString(R.string.evtevio_amount_with_currency, item.saldo.formatDouble())
            // Set on every bind, so a recycled view reports the id of the item it shows now.
            root.setOnClickListener { onClick(item.id) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<BeholdningItem>() {
        override fun areItemsTheSame(oldItem: BeholdningItem, newItem: BeholdningItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: BeholdningItem, newItem: BeholdningItem) = oldItem == newItem
    }
}
