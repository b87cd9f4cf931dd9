package no.valtario.android.servicesAndReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LockTimerReceiver : BroadcastReceiver() {

    /**
     * onReceive returns immediately, so every delivered broadcast finishes with no side effects.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts are received but intentionally not handled.
    }
}
