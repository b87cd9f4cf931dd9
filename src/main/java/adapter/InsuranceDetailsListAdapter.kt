package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailInsuranceItemBinding
import no.valtario.android.R

/**
 * The rows of a policy's details (label to value). A value "premium:&:traffic tax" (the car's) shows the
 * traffic tax as a sub row under the premium.
 */
class InsuranceDetailsListAdapter(
    private var items: List<Pair<String, String>>,
    // passed by the car and travel screens; nothing in the tree says what it changed
    @Suppress("unused") private val isTravelCard: Boolean = false
) : RecyclerView.Adapter<InsuranceDetailsListAdapter.DetailsViewHolder>() {

    class DetailsViewHolder(val binding: DetailInsuranceItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<Pair<String, String>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder =
        DetailsViewHolder(DetailInsuranceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) = with(holder.binding) {
        val (label, value) = items[position]
        val parts = value.split(":&:")
        header.text = label
        headerValue.text = parts[0]
        val withTax = parts.size > 1
        subheader1.visibility = if (withTax) View.VISIBLE else View.GONE
        subheader1Value.visibility = if (withTax) View.VISIBLE else View.GONE
        if (withTax) {
            subheader1.setText(R.string.insurance_car_traffic_tax)
            subheader1Value.text = parts[1]
        }
        subheader2.visibility = View.GONE
        subheader2Value.visibility = View.GONE
    }
}
