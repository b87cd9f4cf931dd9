/*
 * Wraps UtbytteRepository and attaches the authorization header from OpenIDAuthorizationService to
 * each call. Reading the status unwraps the first hovedNett entry into UtbytteResponse with Gson.
 * Both update methods post a body holding only kontonr and turn a non-successful response into an
 * HttpException, so callers see errors the same way for every method.
 */
package no.valtario.android.api.utbytte

import com.google.gson.Gson
import no.valtario.android.app.network.api.models.UtbytteResponse
import oauth.OpenIDAuthorizationService
import retrofit2.HttpException
import java.util.HashMap

@Suppress("unused_parameter", "unused")
class UtbytteService(private val utbytteRepository: UtbytteRepository,
                     private val openIDAuthorizationService: OpenIDAuthorizationService,
                     private val gson: Gson) {

    suspend fun getUtbytteThisYearStatus(): UtbytteResponse {
        try {
            val response = utbytteRepository.getUtbytteStatus(openIDAuthorizationService.provideAuthorizationHeader())
            // Only element 0 of hovedNettListe.hovedNett is used; a missing key gives a null and a
            // NullPointerException, and an empty array makes get(0) throw.
            val currentYearResponse = response.getAsJsonObject("hovedNettListe").getAsJsonArray("hovedNett")
            return gson.fromJson(currentYearResponse.get(0), UtbytteResponse::class.java)
        } catch (e: Exception) {
            throw e
        }
    }

    suspend fun endreUtbytteAccount(accountNumber: String, partRef: String?) {
        val body = HashMap<String, String>()
        body["kontonr"] = accountNumber
        val response = utbytteRepository.changeUtbytteKonto(openIDAuthorizationService.provideAuthorizationHeader(), partRef, body)
        if (!response.isSuccessful) throw HttpException(response)
    }
   /**
    * Same body and error handling as endreUtbytteAccount; only the endpoint differs.
    */
   suspend fun giveawayUtbytteAmount(accountNumber: String, partRef: String?) {
        val body = HashMap<String, String>()

        body["kontonr"] = accountNumber
        val response = utbytteRepository.giveUtbytteAsGift(openIDAuthorizationService.provideAuthorizationHeader(), partRef, body)
        if (!response.isSuccessful) throw HttpException(response)
    }

}
