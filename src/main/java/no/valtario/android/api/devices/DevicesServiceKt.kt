package no.valtario.android.api.devices
