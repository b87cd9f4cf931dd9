package no.valtario.android.ui.kundeutbytte

// Default close action: does nothing
object ScrollingDefaultAction: () -> Unit {
    /**
     * Its identity is checked in onAttachContext to spot a lost action.
     */
    override fun invoke() {

    }
}
