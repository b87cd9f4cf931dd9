package no.valtario.android.extensionAndUtils

/**
 * Indicates that a given input could not be parsed into a date.
 *
 * @param message an error message describing the problem in more detail
 */
class DateParseException(message: String) : IllegalArgumentException(message)
