/*
 * Adds a nullable kundenavn to GenericInsurance. fillGenericValues defers unchanged to the
 * superclass.
 */
package no.valtario.android.app.network.api.models

data class TravelInsuranceData(
    val kundenavn: String? = ""
) : GenericInsurance() {

    override fun fillGenericValues(genericInsurance: GenericInsurance): GenericInsurance {
        return super.fillGenericValues(genericInsurance)
    }
}
