/*
 * Pairs a list of items with a load state and redraws every row whenever either changes. Callers
 * drive it through showLoading, setItems and onLoadFailed, and subclasses read items and state to
 * pick layouts.
 */
package no.valtario.android.evtevio

import androidx.recyclerview.widget.RecyclerView

abstract class StateAdapter<T : RecyclerView.ViewHolder, D : List<Any?>>(
    items: D,
    state: State
) : RecyclerView.Adapter<T>() {

    enum class State(val value: Int) {
        Error(-1),
        Loading(1),
        Empty(2),
        Cached(3),
        Normal(4)
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    protected var items: D = items
        private set

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    protected var state:State = state
        private set

    /**
     * notifyDataSetChanged is needed because the item count and every row's view type can change
     * together.
     */
    private fun updateState(state: State) {
        this.state = state
        notifyDataSetChanged()
    }

    // Without items a single row is shown for the empty, loading or error state
    override fun getItemCount(): Int =
        if (items.size > 0) items.size else 1

    override fun getItemViewType(position: Int): Int = state.value

    /**
     * The error is not inspected; loaded items stay visible as Cached, and only an empty list
     * shows Error.
     */
    fun onLoadFailed(e: Throwable?) {
        if (items.size > 0) {
            updateState(State.Cached)
        } else {
            updateState(State.Error)
        }
    }

    /**
     * Items are kept, so with 5 items the list shows 5 Loading rows, and with none it shows 1.
     */
    fun showLoading() {
        updateState(State.Loading)
    }

    /**
     * showCached only applies to a non-empty list; an empty list always ends in Empty.
     */
    fun setItems(items: D, showCached: Boolean = false) {
        this.items = items

        if (showCached && items.size > 0) {
            updateState(State.Cached)
        } else {
            if (items.size > 0) {
                updateState(State.Normal)
            } else {
                updateState(State.Empty)
            }
        }
    }
}
