package no.valtario.android.evtevio

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaciousHorizontalLinearLayoutManger(
    context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * Until setSpacing is called this stays 0, leaving no extra layout space on either side.
     */
    private var spacing = 0
    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    // The extra layout space is split evenly between the start and end side.
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // Integer division: a spacing of 7 gives 3 per side, 6 in total.
        extraLayoutSpace[0] = spacing / 2
        extraLayoutSpace[1] = spacing / 2
    }
}
