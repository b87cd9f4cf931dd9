package user

import duration.Duration

/** The logged-in customer, cached in UserPreferences; [ttl] is when it was fetched. */
data class UserDetails(
    val firstname: String,
    val lastname: String,
    val customerId: String,
    val email: String?,
    val forsikring: Boolean,
    val evtevio: Boolean,
    val ttl: Long
) {
    val name: String get() = "$firstname $lastname"

    fun hasBeholdning() = evtevio

    /**
     * Expired when [ttl] is earlier than the time Duration.ofDays(1).toDate() gives.
     */
    fun isExpired() = ttl < Duration.ofDays(1).toDate().time
}
