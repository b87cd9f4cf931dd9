/*
 * Shows a list of Insurance entries in a RecyclerView. Each row is inflated from the button
 * binding, shows the item's title and subtitle, and passes taps to the itemClick lambda given at
 * construction. setItems swaps in a new list and redraws every row, while addItem appends to the
 * current list and reports only the new last position.
 */
package app.insurance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMeldskadeButtonBinding
import no.valtario.android.app.network.api.models.Insurance

class InsuranceAdapter(items: MutableList<Insurance>, private val itemClick: (Insurance) -> Unit) : RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder>() {
    /**
     * The list is kept by reference, so addItem also grows the list object the caller passed in.
     */
    private var items : MutableList<Insurance> = items

    override fun onBindViewHolder(holder: InsuranceViewHolder, position: Int) =
            holder.bind(items[position])

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
    ): InsuranceViewHolder {
        val binding = ItemMeldskadeButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InsuranceViewHolder(binding, itemClick)
    }

    fun setItems(newDataSet: MutableList<Insurance>) {
        items = newDataSet
        notifyDataSetChanged()
    }

    fun addItem(item: Insurance) {
        items.add(item)
        // The appended item is at index size - 1; for example, a list of 3 grows to 4 and position
        // 3 is reported as inserted.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    class InsuranceViewHolder(val binding: ItemMeldskadeButtonBinding, val itemClick: (Insurance) -> Unit)  : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Insurance) {
            binding.mainTitle.text = item.title
            binding.mainSubTitle.text = item.subtitle
            binding.root.setOnClickListener { itemClick(item)}
        }
    }

}
