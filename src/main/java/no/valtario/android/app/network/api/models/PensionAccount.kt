/*
 * Answers per-age pension questions from a list of benefits and counts only those whose status
 * code equals OK's code. Each per-age lookup takes the first such benefit with a given title and
 * gives 0 when none matches. totalAtAge adds the four lookups.
 */
package no.valtario.android.app.network.api.models

data class PensionAccount(
    val estimatedYearlyPension: Long,
    private val benefits: List<PensionBenefit>,
) {
    /**
     * Only the code is compared, so a status with code OK but another message still counts.
     */
    val benefitsWithStatusOk: List<PensionBenefit>
        get() = benefits.filter { it.status.code == PensionBenefit.Status.OK.code }

    val hasNonOkBenefits: Boolean
        get() = benefits.any { it.status.code != PensionBenefit.Status.OK.code }

    /**
     * Adds each counted benefit's getAverageValueOverYears result, with years defaulting to 20.
     */
    fun getAverageYearlyPayout(
        fromAge: Int,
        years: Int = 20
    ) = benefitsWithStatusOk.sumOf { it.getAverageValueOverYears(fromAge, years) }

    fun folketrygdAtAge(age: Int) = benefitsWithStatusOk.firstOrNull { it.title == PensionBenefit.FOLKETRYGD }?.getRangeValueOrValue(age) ?: 0L

    fun privateSavingsAtAge(age: Int) = benefitsWithStatusOk.firstOrNull { it.title == PensionBenefit.OVRIG_PENSJONSSPARING }?.getRangeValueOrValue(age) ?: 0L

    fun pensionFromWorkAtAge(age: Int) = benefitsWithStatusOk.firstOrNull { it.title == PensionBenefit.EVTEVIO_VIA_ARBEIDSGIVER }?.getRangeValueOrValue(age) ?: 0L

    fun additionalSavingsPerMonthAtAge(age: Int) = benefitsWithStatusOk.firstOrNull { it.title == PensionBenefit.PRIVAT_PENSJONSSPARING }?.getRangeValueOrValue(age) ?: 0L

    fun totalAtAge(age: Int) =
        folketrygdAtAge(age) +
                privateSavingsAtAge(age) +
                additionalSavingsPerMonthAtAge(age) +
                pensionFromWorkAtAge(age)
}
