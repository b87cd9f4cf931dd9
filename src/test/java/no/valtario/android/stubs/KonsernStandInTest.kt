/*
 * Robolectric tests that call the app's own repositories and services, taken from Koin, against
 * StandInServer. They check responses and state changes, and check that each endpoint refuses the
 * call once signed out. setUp signs in through an OpenID code flow against the server and stores
 * the AuthState, while signOut replaces it with an empty one. call runs each suspend call on
 * Dispatchers.IO while the test thread idles the main looper, and httpCode takes the status code
 * out of a failed call. Several tests change server state (tokens, travel cards, dividend account,
 * devices) and read it back.
 */
package no.valtario.android.stubs

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import app.pension.AuthStateStore
import app.valrafen.ValrafenPagingSource
import config.BuildConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import no.valtario.android.api.csrf.CsrfService
import no.valtario.android.api.devices.DevicesService
import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.api.norskpensjon.NorskEvtevioException
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.api.oauth.OauthRepository
import no.valtario.android.api.travelcard.TravelCardRepository
import no.valtario.android.api.travelinsurance.AddTravelInsuranceRepository
import no.valtario.android.api.travelinsurance.domain.AddFamilyMemberRequest
import no.valtario.android.api.travelinsurance.domain.AddTravelInsuranceRequest
import no.valtario.android.api.utbytte.UtbytteService
import no.valtario.android.api.valrafen.ValrafenRepository
import no.valtario.android.app.network.api.models.parse
import no.valtario.android.oidc.NotAuthorizedException
import no.valtario.stubs.StandInServer
import oauth.DevicesCsrfService
import oauth.OpenIDAuthorizationService
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class KonsernStandInTest {
    /**
     * A getter, since Koin is stopped after each test and started again for the next.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Redirects are not followed, so the Location header of the authorize answer, which carries
     * the code, can be read.
     */
    private val http by lazy { OkHttpClient.Builder().followRedirects(false).build() }

    @Before fun setUp() {
        StandInServer.start()
        // Stored in the app's AuthStateStore, so the services' authorization header comes from
        // this sign-in.
        koin.get<AuthStateStore>().authState = signIn()
    }

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /** Signs in as the app does (its AuthorizationRequest, the code on its redirect URI, AppAuth's token request with ClientSecretPost). */
    private fun signIn(): AuthState {
        val discovery = http.newCall(Request.Builder().url(BuildConfigHelper.openIdConfiguration).build()).execute().body!!.string()
        // AppAuth's fromJson expects the discovery document wrapped under discoveryDoc.
        val config = AuthorizationServiceConfiguration.fromJson("""{"discoveryDoc":$discovery}""")
        // Code flow with a custom-scheme redirect URI; the offline_access scope asks for the
        // refresh token that the refresh test uses.
        val request = AuthorizationRequest.Builder(config, BuildConfigHelper.openIdClientId, "code", Uri.parse("exampleapp://auth_redir"))
            .setScope("openid offline_access").setPrompt("login").build()
        // The server answers the authorize URL with a redirect whose Location is the redirect URI
        // with the code; if that header is missing, the !! throws here.
        val redirect = http.newCall(Request.Builder().url(request.toUri().toString()).build()).execute().header("Location")!!
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()
        // Builds the state from the authorization response, then updates it with the tokens from
        // the code exchange, so it holds both access and refresh tokens.
        return AuthState(response, null).apply { update(tokenRequest(response.createTokenExchangeRequest()), null) }
    }

    private fun tokenRequest(request: TokenRequest): TokenResponse {
        val form = FormBody.Builder().apply {
            (request.requestParameters + ClientSecretPost(BuildConfigHelper.openIdClientSecret).getRequestParameters(request.clientId))
                .forEach { (k, v) -> add(k, v) }
        }.build()
        val answer = http.newCall(Request.Builder().url(request.configuration.tokenEndpoint.toString()).post(form).build()).execute()
        val body = answer.body!!.string()
        // A non-2xx answer throws IllegalStateException with the body as its message; the refresh
        // test reads invalid_grant from that message.
        check(answer.isSuccessful) { body }
        return TokenResponse.Builder(request).fromResponseJsonString(body).build()
    }

    /** Runs the app's suspend call off the main thread while the main looper runs (the services switch to Dispatchers.Main). */
    private fun <T> call(block: suspend () -> T): T {
        // runCatching keeps a failure inside the result, and getOrThrow rethrows it on the test
        // thread.
        val deferred = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
        // Idles the main looper so continuations posted to Dispatchers.Main run, and sleeps 5 ms
        // between rounds; there is no timeout, so a call that never completes blocks the test.
        while (!deferred.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return deferred.getCompleted().getOrThrow()
    }

    /**
     * An empty AuthState holds no tokens, so later headers come from a signed-out state.
     */
    private fun signOut() { koin.get<AuthStateStore>().authState = AuthState() }

    private suspend fun header() = koin.get<OpenIDAuthorizationService>().provideAuthorizationHeader()

    /**
     * The call must fail with an HttpException, whose status code is returned.
     */
    private fun <T> httpCode(block: suspend () -> T) = (runCatching { call(block) }.exceptionOrNull() as HttpException).code()

    @Test fun signInRefreshRevokeAndLogout() {
        val store = koin.get<AuthStateStore>()
        val repo = koin.get<KundeRepository>()
        val oauth = koin.get<OauthRepository>()
        // The customer lookup and auth level 4 confirm that the token from setUp works.
        assertEquals("Kari", call { repo.getKunde(header()) }.personalia.fornavn)
        assertEquals("4", call { oauth.getAuthLevel(header()) })
        // refresh_token grant: new tokens; the used refresh token is refused with invalid_grant
        val refreshRequest = store.authState.createTokenRefreshRequest()
        val old = store.authState.accessToken
        // update replaces the tokens in the stored state, so the access token must differ from the
        // old one.
        store.authState = store.authState.apply { update(tokenRequest(refreshRequest), null) }
        assertTrue(old != store.authState.accessToken)
        assertTrue(runCatching { tokenRequest(refreshRequest) }.exceptionOrNull()!!.message!!.contains("invalid_grant"))
        // the app's revoke ends the token
        call { koin.get<OpenIDAuthorizationService>().revokeToken(store.authState.accessToken!!) }
        // After the revoke, the customer endpoint answers 401.
        assertEquals(401, httpCode { repo.getKunde(header()) })
        // federated logout ends the session's token too
        store.authState = signIn()
        call { oauth.federatedLogout(header()) }
        assertEquals(401, httpCode { repo.getKunde(header()) })
    }

    @Test fun customer() {
        val repo = koin.get<KundeRepository>()
        val kunde = call { repo.getKunde(header()) }
        assertEquals("P100234567", kunde.identifikasjon.partref)
        assertEquals("kari.nordmann@example.no", kunde.kontaktinformasjon!!.eposter[0].adresse)
        // The year counts from 1900, so 85 + 1900 gives 1985.
        assertEquals(1985, kunde.personalia.fodtDato.year + 1900)
        assertTrue(call { repo.getKundeforhold(header(), kunde.identifikasjon.partref) }.both)
        // Another party reference is refused with 403, not 401: the caller is signed in but not
        // allowed.
        assertEquals(403, httpCode { repo.getKundeforhold(header(), "P999") })
        signOut()
        assertEquals(401, httpCode { repo.getKunde(header()) })
    }

    @Test fun insurancesAndTravelCards() {
        val insurances = koin.get<InsuranceRepository>()
        val travelCards = koin.get<TravelCardRepository>()
        val add = koin.get<AddTravelInsuranceRepository>()
        assertEquals(listOf("Bilforsikring", "Hus- og innboforsikring", "Reiseforsikring", "Hundeforsikring"), call { insurances.getInsurances(header()) }.map { it.beskrivelse })
        // Flattening the parse results gives four items, one for each of the four insurances.
        assertEquals(4, call { insurances.getInsurances(header()) }.flatMap { it.parse() }.size)
        assertEquals("Toyota RAV4 2021", call { insurances.getInsuranceDetails(header(), "81234567", "1") }.modell)
        assertEquals("Avbestilling", call { insurances.getInsuranceCoverageDetails(header(), "83456789", "1") }.dekningsinformasjon[1].beskrivelse)
        assertEquals(listOf("2026-004512", "2026-003877", "2026-005120"), call { insurances.getActiveInsuranceClaims(header()) }.map { it.ticketNumber })
        assertEquals("meld-skade/reise", call { insurances.getMeldSkadeLinks(header()) }[1].link!!.url)
        assertEquals(2, call { travelCards.getAllTravelCards(header()) }.reisekort.size)
        assertEquals("Ubegrenset", call { travelCards.getTravelCardForId(header(), "83456789", "1") }!![0]!!.coverageAmount)
        // travel insurance through the employer: the lookup, then the knytning adds the insurance and a travel card
        assertEquals("Fjordkraft Bygg AS", call { insurances.getTravelInsuranceFirmNameForAdding(header(), "91234567") }.name)
        assertTrue(call { add.addTravelInsurance(header(), AddTravelInsuranceRequest("91234567").toMap()) }.isSuccessful)
        // Adding raises the insurance count from four to five.
        assertEquals(5, call { insurances.getInsurances(header()) }.size)
        assertEquals("Reise organisasjon", call { travelCards.getTravelCardForId(header(), "91234567", "1") }!!.single()!!.risikoProduktNavn)
        // a family member gets a travel card on the family's travel insurance
        assertTrue(call { add.postFamilyMember(header(), AddFamilyMemberRequest("Emma", "Nordmann", "01011512379", "BARN").toMap()) }.isSuccessful)
        // The new member is the last travel card on insurance 83456789.
        assertEquals("Emma Nordmann", call { travelCards.getTravelCardForId(header(), "83456789", "1") }!!.last()!!.navn)
        signOut()
        assertEquals(401, httpCode { insurances.getInsurances(header()) })
        assertEquals(401, httpCode { travelCards.getAllTravelCards(header()) })
    }

    @Test fun customerDividend() {
        val service = koin.get<UtbytteService>()
        val before = call { service.getUtbytteThisYearStatus() }
        // Before any change, the amount is 3200 and the account status code is 2.
        assertEquals("3200", before.belop)
        assertEquals("2", before.kontonrStatus.verdi)
        call { service.endreUtbytteAccount("12345678903", "P100234567") }
        // The new account shows up as kontonr in the next status read.
        assertEquals("12345678903", call { service.getUtbytteThisYearStatus() }.kontonr)
        call { service.giveawayUtbytteAmount("98765432109", "P100234567") }
        // Giving the amount away sets utbetStatus to G.
        assertEquals("G", call { service.getUtbytteThisYearStatus() }.utbetStatus.verdi)
        signOut()
        assertEquals(401, httpCode { service.getUtbytteThisYearStatus() })
    }

    @Test fun norskPensjonConsentAndAccount() {
        val service = koin.get<NorskEvtevioService>()
        assertEquals(false, call { service.getNorskEvtevioConsent() })
        // Without consent, the account lookup throws NorskEvtevioException instead of returning.
        assertTrue(runCatching { call { service.getNorskEvtevioAccount(640000, 67, 0) } }.exceptionOrNull() is NorskEvtevioException)
        assertEquals(true, call { service.updateNorskEvtevioConsent(true) })
        assertEquals(true, call { service.getNorskEvtevioConsent(forceRefresh = true) })
        // With consent, the inputs 640000, 67 and 0 give 248000 from folketrygd at age 67.
        assertEquals(248000L, call { service.getNorskEvtevioAccount(640000, 67, 0) }.folketrygdAtAge(67))
        assertEquals(false, call { service.updateNorskEvtevioConsent(false) })
        signOut()
        // The 401 asserted here is an HTTP answer, since httpCode requires an HttpException.
        assertEquals(401, httpCode { service.getNorskEvtevioConsent(forceRefresh = true) })
    }

    @Test fun eArchive() {
        val source = ValrafenPagingSource(koin.get<ValrafenRepository>(), koin.get(), koin.get<KundeRepository>())
        // Three documents fall in this window; a narrower window below leaves one.
        val documents = call { source.fetchValrafenDocuments("2025-12-10", "2026-12-10") }
        assertEquals(listOf("EA-1002", "EA-2001", "EA-1001"), documents.map { it.earkivObjectId })
        assertEquals(1, call { source.fetchValrafenDocuments("2026-06-01", "2026-12-10") }.size)
        signOut()
        assertEquals(401, httpCode { source.fetchValrafenDocuments("2025-12-10", "2026-12-10") })
    }

    @Test fun csrfTokenAndDeviceRegistration() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // a device has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // The CSRF token from the server is sent with the registration.
        val csrf = call { koin.get<CsrfService>().getCsrfToken() }
        assertEquals("registrert", call { koin.get<DevicesService>().registerDevice("dev-1", "Pixel", csrf) })
        // a wrong CSRF token is refused (403), which the app's handling turns into NotAuthorizedException
        assertTrue(runCatching { call { koin.get<DevicesService>().registerDevice("dev-2", "Pixel", "feil-token") } }.exceptionOrNull() is NotAuthorizedException)
        assertEquals("X-Requested-By", call { koin.get<DevicesCsrfService>().legacyHeaders(activity) }.keys.single())
        // The refused dev-2 is absent from the server's devices; the second entry carries the
        // ANDROID_ID set above.
        assertEquals(listOf("dev-1", "a1b2c3d4e5f60718"),
            StandInServer.state.getAsJsonObject("konsern").getAsJsonArray("enheter").map { it.asJsonObject["deviceId"].asString })
        signOut()
        // Once signed out, registration fails with NotAuthorizedException even with a valid CSRF
        // token.
        assertTrue(runCatching { call { koin.get<DevicesService>().registerDevice("dev-3", "Pixel", csrf) } }.exceptionOrNull() is NotAuthorizedException)
    }
}
