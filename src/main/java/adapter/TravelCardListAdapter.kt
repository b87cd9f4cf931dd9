package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTravelCardBinding
import no.valtario.android.app.network.api.models.TravelCard

class TravelCardListAdapter(
    private var travelCards: List<TravelCard>,
    private val onClick: (TravelCard) -> Unit
) : RecyclerView.Adapter<TravelCardListAdapter.TravelCardViewHolder>() {

    class TravelCardViewHolder(val binding: ItemTravelCardBinding) : RecyclerView.ViewHolder(binding.root)

    fun setTravelCards(travelCards: List<TravelCard>) {
        this.travelCards = travelCards
        notifyDataSetChanged()
    }

    fun getTravelCards(): List<TravelCard> = travelCards

    override fun getItemCount(): Int = travelCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelCardViewHolder =
        TravelCardViewHolder(ItemTravelCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TravelCardViewHolder, position: Int) {
        val travelCard = travelCards[position]
        holder.binding.txtTravelCardType.text = travelCard.travelCardInsuranceType
        holder.binding.txtTravelCardName.text = travelCard.travelCardOwner
        holder.binding.txtTravelCardPolicyNo.text = travelCard.travelCardPolicyNo
        holder.binding.txtTravelCardExpiry.text = travelCard.travelCardExpiryDate
        holder.binding.txtTravelCardRepatriation.text = travelCard.repatriationCoverage
        holder.itemView.setOnClickListener { onClick(travelCard) }
    }
}
