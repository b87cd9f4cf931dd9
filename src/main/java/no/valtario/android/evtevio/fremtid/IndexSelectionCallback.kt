package no.valtario.android.evtevio.fremtid

/**
 * Passing this as an index handler discards any selection made.
 */
internal object IndexSelectionCallback : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The selected index is ignored.
    }
}
