/*
 * Pairs a shown label with the value it selects.
 */
package app.options

data class DialogOption<T>(val displayName: String, val value: T)
