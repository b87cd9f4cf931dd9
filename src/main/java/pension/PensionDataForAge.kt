/*
 * Holds the amounts from four pension sources for a single age.
 */
package pension

data class PensionDataForAge(
        val age: Int,
        val folketrygd: Long,
        val privateSaving: Long,
        val saveMorePerMonth: Long,
        val fromWork: Long) {

    /**
     * Sums in Long before converting, so 100, 200, 0 and 50 give 350.0f.
     */
    val total: Float
        get() = (folketrygd + privateSaving + saveMorePerMonth + fromWork).toFloat()

}
