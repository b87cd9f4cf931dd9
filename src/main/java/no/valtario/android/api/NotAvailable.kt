package no.valtario.android.api

/** The resource behind a link has no content (HTTP 204 or 404). */
class NotAvailable : Exception()
