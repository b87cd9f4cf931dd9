/*
 * Holds one policy's number, details and links, plus its sections, each wrapped in a ContentState
 * so a failed or absent section is kept per section. It derives two flags from those states.
 * hasErrorsAndMissing finds the fields by reflection, while hasNoErrors checks the eight
 * properties directly.
 */
package account

import java.io.Serializable

import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Arbeidsforhold
import no.valtario.android.api.poliser.domain.Dokumenter
import no.valtario.android.api.poliser.domain.Forsikringer
import no.valtario.android.api.poliser.domain.Innbetalingsinformasjon
import no.valtario.android.api.poliser.domain.LastActivity
import no.valtario.android.api.poliser.domain.Links
import no.valtario.android.api.poliser.domain.Pensjonsalder
import no.valtario.android.api.poliser.domain.PoliseDetaljer
import no.valtario.android.api.poliser.domain.PoliseProfil
import no.valtario.android.api.poliser.domain.Verdiutvikling

data class AccountDetails(

        val polisenummer: Long,
        val poliseDetaljer: PoliseDetaljer,

        val profil: ContentState<PoliseProfil>,
		val innbetalingsinformasjon: ContentState<Innbetalingsinformasjon>,
        val arbeidsforhold: ContentState<Arbeidsforhold>,

        val dokumenter: ContentState<Dokumenter>,
        val pensjonsalder: ContentState<Pensjonsalder>,

        val verdiutvikling: ContentState<Verdiutvikling>,

        val sisteAktivitet: ContentState<LastActivity>,
        val forsikringer: ContentState<Forsikringer>,

        val links: Links

) : Serializable {

	/**
	 * Error og manglende data ved å sammenligne antall med error/manglende data versus definert ContentState
	 */
	val hasErrorsAndMissing: Boolean
		get() {
			// Reflection reads each declared field's value and counts those holding
			// ContentState.Error; the next line counts NotPresent the same way.
			val numberOfFieldsWithError = AccountDetails::class.java.declaredFields.filter { it.get(this) is ContentState.Error }.size
			val numberOfMissingDataFields = AccountDetails::class.java.declaredFields.filter { it.get(this) is ContentState.NotPresent }.size
			// Counts by declared field type, not by value, so this gives the number of
			// ContentState properties whatever state they hold.
			val numberOfContentStateFields = AccountDetails::class.java.declaredFields.filter { it.type.isAssignableFrom(ContentState::class.java) }.size

			// True only if at least one section failed and every ContentState field is Error or
			// NotPresent. For example, 2 Error plus 6 NotPresent out of 8 gives true, while one
			// loaded section makes the sum 7 and the result false.
			return numberOfFieldsWithError > 0 && numberOfFieldsWithError + numberOfMissingDataFields == numberOfContentStateFields
		}
	
	/**
	 * NotPresent sections don't count as errors here, so a policy with every section missing still
	 * yields true.
	 */
	val hasNoErrors: Boolean
		get() = profil !is ContentState.Error
				&& innbetalingsinformasjon !is ContentState.Error
				&& arbeidsforhold !is ContentState.Error
				&& dokumenter !is ContentState.Error
				&& pensjonsalder !is ContentState.Error
				&& verdiutvikling !is ContentState.Error
				&& sisteAktivitet !is ContentState.Error
				&& forsikringer !is ContentState.Error
		
}
