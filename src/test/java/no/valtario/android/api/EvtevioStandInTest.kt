/*
 * Drives the app's pension services and repositories, resolved from the running Koin graph,
 * against StandInServer, and checks the parsed domain values against the server's fixture data.
 * Each test signs in first through the local signIn, which puts the token into AuthStateStore and
 * returns the header that OpenIDAuthorizationService builds from it. That header is passed to the
 * repositories that take one. The last test skips signing in and checks that the view model ends
 * in DataState.Failed with HTTP 401. The server is started before each test, and both the server
 * and Koin are stopped after it.
 */
package no.valtario.android.api

import android.net.Uri
import app.pension.AuthStateStore
import app.util.appendDateRange
import app.util.formatDate
import app.util.parseDate
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import no.valtario.android.BuildConfig
import no.valtario.android.api.aktivitet.AktiviteterRepository
import no.valtario.android.api.aktivitet.domain.AktivitetType
import no.valtario.android.api.anbefalinger.AnbefalingerRepository
import no.valtario.android.api.anbefalinger.domain.Anbefalinger.VisningsType
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.CachedPoliserService
import no.valtario.android.api.poliser.PoliserRepository
import no.valtario.android.api.poliser.VerdiutviklingService
import no.valtario.android.api.poliser.domain.AvailableLastActivity
import no.valtario.android.api.poliser.domain.Innbetalingsinformasjon
import no.valtario.android.api.poliser.domain.Transaksjoner
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.PoliserViewModel
import no.valtario.stubs.StandInServer
import oauth.OpenIDAuthorizationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException

/** The app's pension services and repositories, from the Koin graph, against the 'evtevio' stand-in. */
@RunWith(RobolectricTestRunner::class)
class EvtevioStandInTest {
    /**
     * A getter rather than a stored value: Koin is stopped in tearDown, so each access has to read
     * the graph that is current for this test.
     */
    private val koin get() = GlobalContext.get()

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    // stores a token the stand-in accepts as the app's AuthState; returns the app's Authorization header
    private suspend fun signIn(): String {
        StandInServer.tokens += "evtevio-test-token"
        val config = AuthorizationServiceConfiguration(Uri.parse(BuildConfig.API_BASE_URL + "authorize"), Uri.parse(BuildConfig.API_BASE_URL + "token"))
        val request = TokenRequest.Builder(config, "valtario").setGrantType("refresh_token").setRefreshToken("r").build()
        koin.get<AuthStateStore>().authState = AuthState().apply {
            update(TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken("evtevio-test-token").build(), null)
        }
        return koin.get<OpenIDAuthorizationService>().provideAuthorizationHeader()
    }

    /**
     * Unwraps a ContentState that the test expects to be Present; any other state makes the cast
     * throw ClassCastException and fails the test.
     */
    private fun <T> present(state: ContentState<T>) = (state as ContentState.Present<T>).data

    @Test
    fun poliserServiceReadsPoliciesDetailsBalanceAndForecast() = runBlocking {
        signIn()
        // forceUpdate = true makes the cached service fetch instead of returning anything cached
        // from before.
        val result = koin.get<CachedPoliserService>().getPoliser(forceUpdate = true)
        assertEquals(listOf(7012345L, 7012346L), result.poliser.poliser.map { it.polisenummer })
        assertEquals(listOf(7012345L), result.poliser.getEpk().map { it.polisenummer })
        assertEquals(499050.0, result.poliser.totaler.saldo, 0.0)
        assertEquals("Fjordkraft Bygg AS", result.detaljer.getArbeidsgiverForPolisenummer(7012345))
        assertEquals("2019-03-01", result.detaljer.poliser[0].innmeldtDato.formatDate())
        assertEquals(3150.0, result.historiskSaldo.differanse, 0.0)
        assertEquals(2760000.0, result.prognoser.totaler.forventetSaldo, 0.0) // not the empty fallback
        // The forecast's retirement age comes back as a Period, and only its years field is
        // checked: 67.
        assertEquals(67, result.prognoser.getPrognoseForPolisenummer(7012345)!!.getPensjonsAlderAsPeriod().years)
    }

    @Test
    fun accountDetailsFollowThePolicysHalLinks() = runBlocking {
        signIn()
        val epk = koin.get<AccountDetailsService>().getAccountDetails(7012345)
        // The HAL links point at EVTEVIO_BASE_URL, while the token endpoints above use
        // API_BASE_URL.
        assertEquals(BuildConfig.EVTEVIO_BASE_URL + "poliser/7012345/profil", epk.links.profil!!.href)
        assertEquals("Balansert", present(epk.profil).navn)
        assertEquals(640000L, present(epk.arbeidsforhold).aarsloenn)
        assertEquals("Pensjonsbevis", present(epk.dokumenter).dokumenter.single().navn)
        assertEquals(67, present(epk.pensjonsalder).alder)
        assertEquals(3, present(epk.verdiutvikling).saldo.verdier.size)
        assertEquals(AvailableLastActivity.TransactionType.INVESTER, (present(epk.sisteAktivitet) as AvailableLastActivity).type)
        assertEquals("Uførepensjon", present(epk.forsikringer).forsikringer[0].tittel)
        // NotPresent is a singleton, so assertSame checks that the EPK policy (7012345) has no
        // payment information at all, not merely an empty one. The IPS policy below is the
        // reverse: it has payment information and no last activity.
        assertSame(ContentState.NotPresent, epk.innbetalingsinformasjon)

        val ips = koin.get<AccountDetailsService>().getAccountDetails(7012346)
        assertEquals(Innbetalingsinformasjon.Termin.Maanedlig, present(ips.innbetalingsinformasjon).termin)
        assertSame(ContentState.NotPresent, ips.sisteAktivitet)
    }

    @Test
    fun valueDevelopmentAndTransactionsKeepToTheDateRange() = runBlocking {
        // signIn runs inline here, and its header is passed straight to getPoliseDetaljer to get
        // the policy's links.
        val links = koin.get<PoliserRepository>().getPoliseDetaljer(signIn(), 7012345).links
        val verdiutvikling = koin.get<VerdiutviklingService>()
            .getVerdiutvikling(7012345, "2025-01-01".parseDate("yyyy-MM-dd"), "2026-12-31".parseDate("yyyy-MM-dd"), links.verdiutvikling!!.href)
        assertEquals(listOf(351000.0, 412850.0), verdiutvikling.saldo.verdier.map { it.verdi })
        val transaksjoner = koin.get<GenericRepository>()
            .get(links.transaksjoner!!.href.appendDateRange("2026-01-01", "2026-12-31"), Transaksjoner::class)
        assertEquals(listOf(55012L, 54870L), transaksjoner.transaksjoner.map { it.transaksjonsnummer })
    }

    @Test
    fun activitiesAndRecommendations() = runBlocking {
        val header = signIn()
        val aktiviteter = koin.get<AktiviteterRepository>().getAktiviteter(header).aktiviteter
        assertEquals(listOf(AktivitetType.INVESTER, AktivitetType.VERDIENDRING, AktivitetType.INVESTER), aktiviteter.map { it.type })
        assertEquals("2026-11-30", aktiviteter[0].dato.formatDate())
        val anbefalinger = koin.get<AnbefalingerRepository>().getAnbefalinger(header).anbefalinger
        assertEquals(listOf(VisningsType.ENKEL_ANBEFALING, VisningsType.ANBEFALING_MED_VIDEO), anbefalinger.map { it.visningstype })
    }

    @Test
    fun withoutATokenThePoliciesGetTheFailedState() {
        val viewModel = koin.get<PoliserViewModel>()
        viewModel.refreshPoliserMedDetaljer(forceUpdate = true)
        val deadline = System.currentTimeMillis() + 10_000
        // The view model updates its state through the main looper, so the loop sleeps and then
        // idles it until Failed arrives or ten seconds pass. After a timeout, the cast below
        // fails.
        while (viewModel.poliser.value !is DataState.Failed && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(401, ((viewModel.poliser.value as DataState.Failed).cause as HttpException).code())
    }
}
