/*
 * Pairs an AccountDetails with a PoliserMedDetaljer in one Serializable value.
 */
package account

import java.io.Serializable

data class CombinedAccountDetails(
        val accountDetails: AccountDetails,
        val poliser: PoliserMedDetaljer) : Serializable
