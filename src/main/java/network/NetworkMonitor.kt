/*
 * Registers a default-network callback with ConnectivityManager that logs availability at info
 * level and loss at warning level. Nothing unregisters it, and each init call adds another
 * callback.
 */
package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import logging.Logger

/** Logs when the device's default network comes and goes. */
object NetworkMonitor {
    fun init(app: Application) {
        (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = Logger.info("🌐 Network available")
                override fun onLost(network: Network) = Logger.warning("🌐 Network lost")
            })
    }
}
