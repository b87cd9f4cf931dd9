package no.valtario.android.ui.forsikring.travelInsurance

internal class ReturnToActivityAction(private val activity: AddTravelInsuranceActivity): Function0<Unit> {
    override operator fun invoke() {
        activity.addTravelInsuranceForFamilyMember()
    }
}
