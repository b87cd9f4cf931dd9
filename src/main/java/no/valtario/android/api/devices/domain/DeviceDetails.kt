/*
 * Request body for device registration, holding the device's id and its display name.
 */
package no.valtario.android.api.devices.domain

data class DeviceDetails(val deviceId: String, val deviceName: String)
