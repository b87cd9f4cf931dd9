package no.valtario.android.api.csrf
