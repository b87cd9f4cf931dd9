/*
 * Packs the family-member request as a no-argument function, so invoking it repeats that request.
 */
package no.valtario.android.ui.forsikring.travelInsurance

internal class RetryFamilyMemberAction(private val activity: AddTravelInsuranceActivity): Function0<Unit> {
    override operator fun invoke() {
        activity.addTravelInsuranceForFamilyMember()
    }
}
