package oauth

import android.app.Activity
import no.valtario.android.api.csrf.CsrfService
import no.valtario.android.api.devices.DevicesService
import settings.SettingsStore

/** Sets up the legacy web session for WebViews: registers the device with a CSRF token and returns the headers to send. */
class DevicesCsrfService(
    private val devicesService: DevicesService,
    private val csrfService: CsrfService,
    private val settingsStore: SettingsStore,
) {
    suspend fun legacyHeaders(activity: Activity): Map<String, String> {
        // One token serves both the device registration and the returned header. It is fetched
        // first, once per call.
        val csrfToken = csrfService.getCsrfToken()
        devicesService.registerDevice(
            deviceId = settingsStore.deviceId(activity),
            deviceName = settingsStore.deviceName(activity),
            requestedBy = csrfToken,
        )
        // The header carries the same token the device was just registered with.
        return mapOf("X-Requested-By" to csrfToken)
    }
}
