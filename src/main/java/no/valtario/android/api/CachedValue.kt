/*
 * Pairs a value with an expiry in epoch ms. hasNotExpired compares the expiry with the clock, and
 * isSet checks the value for null. notSet builds an empty entry whose expiry of 0 reads as
 * expired.
 */
package no.valtario.android.api

/** A value with the time (epoch ms) it expires at. */
class CachedValue<T>(value: T, expire: Long) {
    var value: T = value
        private set
    private var expire: Long = expire

    val hasNotExpired: Boolean
        get() = System.currentTimeMillis() < expire

    val isSet: Boolean
        get() = value != null

    fun update(newValue: T, expiry: Long) {
        value = newValue
        expire = expiry
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> notSet(): CachedValue<T> = CachedValue(null as T, 0)
    }
}
