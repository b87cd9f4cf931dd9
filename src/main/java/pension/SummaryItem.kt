/*
 * Tags an amount with which of four pension sources it belongs to.
 */
package pension

data class SummaryItem(
    val type: SummaryType,
    val amount: Long) {

    enum class SummaryType {
        FROM_WORK,
        PRIVATE_SAVING,
        FOLKETRYGDEN,
        SAVE_MORE_PER_MONTH
    }
}
