/*
 * Backs a RecyclerView with a ListAdapter, so submitted lists are diffed off the main thread and
 * only rows that changed are rebound. Each holder inflates its row binding once. Binding fills the
 * row from the item's type, which supplies the name and colour resources, and from its amount.
 */
package forecast

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FremtidSummaryItemBinding
import app.util.formatLong
import no.valtario.android.R
import pension.SummaryItem

/** The forecast's summary list: one line per kind of pension, its colour dot and its yearly amount. */
class FremtidSummaryAdapter : ListAdapter<SummaryItem, FremtidSummaryAdapter.ViewHolder>(Diff) {

    class ViewHolder(val views: FremtidSummaryItemBinding) : RecyclerView.ViewHolder(views.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FremtidSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.views.root.context
        holder.views.nameText.setText(item.type.nameRes)
        holder.views.amountText.text = context.getString(R.string.evtevio_amount_with_currency, item.amount.formatLong())
        /**
         * The dot takes its colour through a tint, so the drawable itself stays unchanged.
         */
        holder.views.dotImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.type.colorRes))
    }

    private object Diff : DiffUtil.ItemCallback<SummaryItem>() {
        /**
         * Rows are matched by type, so each type keeps its row. When an item of the same type
         * changes and equals reports the difference, that row is rebound in place.
         */
        override fun areItemsTheSame(oldItem: SummaryItem, newItem: SummaryItem) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: SummaryItem, newItem: SummaryItem) = oldItem == newItem
    }
}
