/*
 * Mutable base class for insurance values, all held as nullable strings that default to empty
 * strings, and a subclass can copy another instance's values into itself through
 * fillGenericValues.
 */
package no.valtario.android.app.network.api.models

open class GenericInsurance(
    var title: String? = "",
    var header: String? = "",
    var egenandel: String? = "",
    var bonus: String? = "",
    var yearlyPremium : String? = "",
    var forsikringsNumber : String? = "",
    var forsikringType : String? = "",
    var riskProductNumber : String? = "",
    var grunnRiskNumber  : String? = "")
{
    /**
     * Overwrites all nine fields with those of genericInsurance, nulls included, and returns this
     * same object, not a copy, so calls can be chained.
     */
    open fun fillGenericValues(genericInsurance : GenericInsurance) : GenericInsurance {
        this.title = genericInsurance.title
        this.header = genericInsurance.header
        this.egenandel = genericInsurance.egenandel
        this.bonus = genericInsurance.bonus
        this.yearlyPremium = genericInsurance.yearlyPremium
        this.forsikringsNumber = genericInsurance.forsikringsNumber
        this.forsikringType = genericInsurance.forsikringType
        this.riskProductNumber = genericInsurance.riskProductNumber
        this.grunnRiskNumber = genericInsurance.grunnRiskNumber
        return this
    }
}
