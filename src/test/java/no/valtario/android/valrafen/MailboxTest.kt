package no.valtario.android.valrafen

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.paging.PagingSource
import app.pension.AuthStateStore
import app.valrafen.ValrafenPagingSource
import config.BuildConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import no.valtario.android.R
import no.valtario.android.api.valrafen.ValrafenRepository
import no.valtario.stubs.StandInServer
import oauth.OpenIDAuthorizationService
import okhttp3.OkHttpClient
import okhttp3.Request
import no.valtario.android.await
import java.io.IOException
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailboxTest {
    private val http by lazy { OkHttpClient.Builder().followRedirects(false).build() } // after the stand-in made its certificate trusted

    @Before fun setUp() {
        StandInServer.start()
        logIn()
    }

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /** Plays the browser at the stand-in's sign-in, then lets the app's own token exchange log in. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun logIn() {
        // The discovery document supplies the endpoints the authorization request below needs.
        val discovery = http.newCall(Request.Builder().url(BuildConfigHelper.openIdConfiguration).build()).execute().body!!.string()
        // AppAuth's serialized configuration wraps the discovery JSON under discoveryDoc, so
        // fromJson builds a configuration from the fetched document.
        val request = AuthorizationRequest.Builder(AuthorizationServiceConfiguration.fromJson("""{"discoveryDoc":$discovery}"""),
            BuildConfigHelper.openIdClientId, "code", Uri.parse("exampleapp://auth_redir")).setScope("openid offline_access").build()
        val redirect = http.newCall(Request.Builder().url(request.toUri().toString()).build()).execute().header("Location")!!
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(redirect)).build()
        // Runs the exchange on IO so its network call leaves the test thread free to poll.
        val exchange = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<OpenIDAuthorizationService>().performTokenExchange(response) }
        // getCompleted returns the result or rethrows the exchange's failure, so a failed login
        // fails setUp.
        await { exchange.takeIf { it.isCompleted } }.getCompleted()
    }

    @Test fun listsTheDocumentsNewestFirstUnderDateHeadersAndOpensATappedOneAsPdf() {
        // the seed's documents moved by whole years so that the newest is in the past year (paging counts back from today)
        val shift = ChronoUnit.YEARS.between(LocalDate.parse("2026-09-20"), LocalDate.now())
        StandInServer.state.getAsJsonObject("konsern").getAsJsonArray("earkiv").map { it.asJsonObject }
            .forEach { it.addProperty("date", LocalDate.parse(it["date"].asString).plusYears(shift).toString()) }
        // The seed year plus the shift, so the expected month headers follow the moved dates.
        val y = 2026 + shift.toInt()
        val activity = Robolectric.buildActivity(ValrafenActivity::class.java).setup().get()
        await { activity.views.layoutLoading.takeIf { it.visibility == View.GONE } }
        val list = activity.views.rvDocumentList
        // Only rows the RecyclerView has laid out are read, in screen order.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val texts = rows.flatMap { row ->
            listOfNotNull(row.findViewById<TextView>(R.id.textViewDate)!!.takeIf { it.isShown }?.text, row.findViewById<TextView>(R.id.textCardTitle)!!.text)
        }.map { it.toString() }
        assertEquals(listOf(
            "September $y", "Fornyelse Hus og innbo", "Februar $y", "Årsoppgave pensjon 2025", "Januar $y", "Forsikringsbevis Bil",
            "Februar ${y - 2}", "Årsoppgave pensjon 2023", "Forsikringsbevis Bil", "Februar ${y - 3}", "Årsoppgave pensjon 2022"), texts)

        // tapping the newest document (twice) has DownloadManager fetch it, logged in
        repeat(2) { rows[0].findViewById<View>(R.id.constraintLayout)!!.performClick() }
        val downloadManager = activity.getSystemService(DownloadManager::class.java)!!
        val downloads = shadowOf(downloadManager)
        val id = 1L // ShadowDownloadManager numbers the requests from 0
        // The block gives null until both taps have queued a request.
        val download = shadowOf(await { downloads.takeIf { it.requestCount == 2 }?.getRequest(id) })
        assertEquals(Uri.parse(BuildConfigHelper.valrafenBaseUrl + "EA-1002"), download.uri)
        val token = GlobalContext.get().get<AuthStateStore>().authState.accessToken
        // The stored token goes along as a bearer header, so DownloadManager fetches the document
        // logged in.
        assertTrue(android.util.Pair("Authorization", "Bearer $token") in download.requestHeaders)
        // what DownloadManager then gets from the stand-in is a PDF
        val fetched = http.newCall(Request.Builder().url(download.uri.toString())
            .apply { download.requestHeaders.forEach { header(it.first, it.second) } }.build()).execute()
        // The body's first four bytes are the PDF signature.
        assertEquals("%PDF", fetched.body!!.string().take(4))

        // once the download is complete, the PDF opens in a viewer
        download.status = DownloadManager.STATUS_SUCCESSFUL
        // Completion is announced only for the second request, whose id the viewer is checked
        // against.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val view = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals(downloadManager.getUriForDownloadedFile(id), view.data)
        // The broadcast starts no further activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun aFailingArchiveFailsThePageInsteadOfGivingNoDocuments() {
        val real = GlobalContext.get().get<ValrafenRepository>()
        // Delegation keeps every other repository call real and fails only
        // getDocumentsGivenArchive.
        val pensionFails = object : ValrafenRepository by real {
            override suspend fun getDocumentsGivenArchive(authHeader: String, fromDate: String, toDate: String, customerId: String, companyArchive: String) = throw IOException("offline")
        }
        val insuranceFails = object : ValrafenRepository by real {
            override suspend fun getInsuranceDocuments(authHeader: String, fromDate: String, toDate: String, customerId: String) = throw IOException("offline")
        }
        // Each repository fails one of the two document calls, so a failure in either must fail
        // the load.
        listOf(pensionFails, insuranceFails).forEach { repository ->
            val source = ValrafenPagingSource(repository, GlobalContext.get().get(), GlobalContext.get().get())
            // A refresh with no key, a load size of 1 and no placeholders must give Error rather
            // than a page with no documents.
            assertTrue(runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 1, false)) } is PagingSource.LoadResult.Error)
        }
    }
}
