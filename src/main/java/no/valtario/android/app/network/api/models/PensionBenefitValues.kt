/*
 * Derives a pension benefit amount for one age from its ranges, from its detail ranges or from its
 * flat value, and averages that amount over consecutive ages.
 */
package no.valtario.android.app.network.api.models

/**
 * Uses integer division: ages 67 to 69 worth 100, 100 and 101 give 301 / 3 = 100.
 */
fun PensionBenefit.getAverageValueOverYears(startAge: Int, years: Int): Long {
    return (startAge until startAge + years)
        .map {
            this.getRangeValueOrValue(it)
        }
        .sum() / years
}

fun PensionBenefit.getRangeValueOrValue(age: Int): Long {
    return when {
        !this.ranges.isNullOrEmpty() ->
            this.ranges.map { range ->
                if (age >= range.startAge && (range.endAge == null || age < range.endAge)) range.value.toInt() else 0
            }.sum().toLong()
        !this.details.isNullOrEmpty() ->
            this.details.flatMap { it.ranges }.map { range ->
                if (age >= range.startAge && (range.endAge == null || age < range.endAge)) range.value else 0L
            }.sum()
        else ->
            this.value
    }
}
