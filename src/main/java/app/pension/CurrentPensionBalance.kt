/*
 * Holds a pension balance at a date, with an optional nested change record, and is the object
 * UserPreferences caches as JSON. Both classes define field-by-field equality, matching hash codes
 * and readable toString output.
 */
package app.pension

import java.util.Date

class CurrentPensionBalance(
    val balance: Double,
    val date: Date,
    val change: PensionBalanceChange?,
    val changeSincePrevious: Boolean = false
) {
    class PensionBalanceChange(
        val difference: Double,
        val date: Date
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is PensionBalanceChange) return false

            // Double.compareTo rather than == makes NaN equal to itself and 0.0 differ from -0.0,
            // which agrees with the Double.hashCode used below.
            if (difference.compareTo(other.difference) != 0) return false
            if (date != other.date) return false

            return true
        }

        override fun hashCode(): Int {
            var result = difference.hashCode()
            result = 31 * result + date.hashCode()
            return result
        }

        override fun toString(): String {
            return "PensjonsBeholdningEndring(differanse=$difference, dato=$date)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CurrentPensionBalance) return false

        if (balance.compareTo(other.balance) != 0) return false
        if (date != other.date) return false
        // Delegates to PensionBalanceChange.equals; two null changes compare equal.
        if (change != other.change) return false
        if (changeSincePrevious != other.changeSincePrevious) return false

        return true
    }

    override fun hashCode(): Int {
        var result = balance.hashCode()
        result = 31 * result + date.hashCode()
        // A null change contributes 0 and the flag contributes 1 or 0, so equal objects always get
        // equal hash codes.
        result = 31 * result + (change?.hashCode() ?: 0)
        result = 31 * result + (if (changeSincePrevious) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CurrentEvtevioBeholdning(" +
                "beholdning=$balance, " +
                "date=$date, " +
                "endring=$change, " +
                "isChangeSincePrevious=$changeSincePrevious)"
    }
}
