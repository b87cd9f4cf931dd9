/*
 * A close action that finishes the given KundeUtbytteActivity each time it is invoked.
 */
package no.valtario.android.ui.kundeutbytte

class FinishActivityAction(val activity: KundeUtbytteActivity): () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
