/*
 * Lists the fixed amounts in AMOUNTS as rows, each showing the amount with currency and marked
 * selected when it equals selectedAmount. A tap toggles that field, rebinds every row and then
 * calls onSelected.
 */
package forecast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SavingAmountOptionBinding
import app.util.formatInt
import no.valtario.android.R

/** The "save more per month" amounts to choose from; tapping the chosen one again unchooses it. */
class MonthlySaveMoreAdapter(
    private var selectedAmount: Int,
    private val onSelected: (Int) -> Unit,
) : RecyclerView.Adapter<MonthlySaveMoreAdapter.ViewHolder>() {

    class ViewHolder(val views: SavingAmountOptionBinding) : RecyclerView.ViewHolder(views.root)

    /**
     * Gives -1 for an amount outside AMOUNTS, such as 0, the value that stands for no choice.
     */
    fun positionOf(amount: Int): Int = AMOUNTS.indexOf(amount)

    override fun getItemCount() = AMOUNTS.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SavingAmountOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val amount = AMOUNTS[position]
        holder.views.amountText.text =
            holder.views.root.context.getString(R.string.evtevio_amount_with_currency, amount.formatInt())
        holder.views.root.isSelected = amount == selectedAmount
        holder.views.root.setOnClickListener {
            selectedAmount = if (amount == selectedAmount) 0 else amount
            // Rebinds all rows, so the row chosen before also loses its selected state.
            notifyDataSetChanged()
            onSelected(amount)
        }
    }

    companion object {
        val AMOUNTS = listOf(250, 500, 1000, 1500, 2000, 3000, 5000)
    }
}
