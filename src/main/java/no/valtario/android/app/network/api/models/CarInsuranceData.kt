/*
 * Car insurance model that adds mileage and yearly traffic cost to GenericInsurance; both default
 * to empty strings.
 */
package no.valtario.android.app.network.api.models

data class CarInsuranceData(
    val mileage: String? = "",
    val yearlyTrafficCost: String? = ""
) : GenericInsurance() {
    /**
     * Adds no values of its own and hands the work to GenericInsurance.
     */
    override fun fillGenericValues(genericInsurance: GenericInsurance): GenericInsurance {
        return super.fillGenericValues(genericInsurance)
    }
}
