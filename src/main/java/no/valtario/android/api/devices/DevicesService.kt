/*
 * Registers a device with the backend. It gets an authorization header, wraps the id and name in
 * DeviceDetails, and posts them with the requester header. It returns the server's reply
 * unchanged.
 */
package no.valtario.android.api.devices

import no.valtario.android.oidc.NotAuthorizedException
import no.valtario.android.api.devices.domain.DeviceDetails
import no.valtario.android.api.withExceptionHandling
import oauth.OpenIDAuthorizationService
import retrofit2.HttpException

class DevicesService(
    private val devicesRepository: DevicesRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService,
) {

    @Throws(NotAuthorizedException::class, HttpException::class)
    suspend fun registerDevice(deviceId: String, deviceName: String, requestedBy: String): String {
        return withExceptionHandling {
            // Fetched inside the block, so failures here also go through withExceptionHandling.
            val authorization = openIDAuthorizationService.provideAuthorizationHeader()
            val deviceDetails = DeviceDetails(deviceId, deviceName)

            devicesRepository.devicer(
                authorization = authorization,
                requestedBy = requestedBy,
                deviceDetails = deviceDetails,
            )
        }
    }
}
