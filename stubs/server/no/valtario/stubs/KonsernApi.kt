// Stand-in for the 'konsern' REST API (BuildConfig.API_BASE_URL): customer and customer relations,
// insurances with details, risks and coverage certificate, claims, report-claim links, travel cards,
// travel insurance by employer or family member, customer dividend, Norsk Pensjon consent and pension
// account, e-archive (the lists, and each document's PDF at BuildConfig.VALRAFEN_BASE_URL + its id),
// CSRF token, device registration, federated logout and auth level.
// Data: state["konsern"] of seed.json; the writes change it.
package no.valtario.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import no.valtario.android.BuildConfig
import no.valtario.stubs.StandInServer.json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object KonsernApi {
    private val csrfTokens = mutableSetOf<String>()
    private val earkivPath = BuildConfig.VALRAFEN_BASE_URL.toHttpUrl().encodedPath

    fun handle(request: RecordedRequest, state: JsonObject): MockResponse? {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/").split('/')
        val partref = state.getAsJsonObject("kunde").getAsJsonObject("identifikasjon")["partref"].asString
        return when (request.method + " " + url.encodedPath) {
            "GET /api-kunde/v1" -> json(state["kunde"])
            "GET /api-kunde/v1/kundeforhold" ->
                if (url.queryParameter("partref") == partref) json(state["kundeforhold"]) else forbidden()
            "GET /ip-web/forsikringer/" -> json(state["forsikringer"])
            "GET /ip-web/forsikringer/renew" -> MockResponse()
            // the customer's active claims
            "GET /ip-web/skader/" -> json(JsonArray().apply { state.getAsJsonArray("skader").filter { it.asJsonObject["active"].asString == "true" }.forEach(::add) })
            "GET /no/1/Din+side/totaloversikt/skjemakobling" -> json(state["skjemakoblinger"])
            "GET /ip-web/reisekort/" -> json(JsonObject().apply { add("reisekort", state["reisekort"]) })
            "POST /ip-web/forsikringer/knytning/ansatt/reise" -> addEmployerTravelInsurance(state, body(request)["forsikringsnummer"].asString, partref)
            "POST /ip-web/kunde/relations" -> addFamilyMember(state, body(request), partref)
            "GET /ip-web/forsikringer/utbytte/v2/din_side" -> json(state["utbytte"])
            "GET /gpf-dinpensjonskonto/api/samtykke" -> json(consent(state))
            "POST /gpf-dinpensjonskonto/api/samtykke" -> json(consent(state).apply { addProperty("status", "GITT"); addProperty("active", true) })
            "DELETE /gpf-dinpensjonskonto/api/samtykke" -> json(consent(state).apply { addProperty("status", "TRUKKET"); addProperty("active", false) })
            "GET /gpf-dinpensjonskonto/api/pensjonskonto" ->
                if (consent(state)["active"].asBoolean) json(state.getAsJsonObject("norskPensjon")["pensjonskonto"]) else forbidden()
            "GET /api-forsikringer/v2/earkiv" -> if (url.queryParameter("partref") != partref) forbidden() else json(JsonArray().apply {
                state.getAsJsonArray("earkiv").map { it.asJsonObject }.filter {
                    (it["companyOwner"].asString == "EVTEVIO") == (url.queryParameter("archive") == "EVTEVIO") &&
                        it["date"].asString in url.queryParameter("fromDate")!!..url.queryParameter("toDate")!!
                }.forEach(::add)
            })
            "GET /ip-web/kunde/csrf-token/" -> json(JsonObject().apply { addProperty("value", UUID.randomUUID().toString().also { csrfTokens += it }) })
            "POST /ip-web/kunde/devicer" ->
                if (request.getHeader("X-Requested-By") !in csrfTokens) forbidden()
                else { state.getAsJsonArray("enheter").add(body(request)); MockResponse().setBody("registrert") }
            "GET /mga/sps/apiauthsvc/policy/federatedlogout" ->
                MockResponse().also { StandInServer.tokens -= request.getHeader("Authorization")!!.removePrefix("Bearer ") }
            "GET /api-tools/v1/open/auth-level" -> MockResponse().setBody(state["autentiseringsnivaa"].asString)
            else -> when {
                // BuildConfig.VALRAFEN_BASE_URL + {earkivObjectId}: the document's PDF
                request.method == "GET" && url.encodedPath.startsWith(earkivPath) -> state.getAsJsonArray("earkiv").map { it.asJsonObject }
                    .firstOrNull { it["earkivObjectId"].asString == url.encodedPath.removePrefix(earkivPath) }?.let { pdf(it["title"].asString) }
                // /ip-web/forsikringer/{f}/risikoer/{r}[/forsikringsbevis]
                path.size == 5 && path[3] == "risikoer" -> state.getAsJsonObject("risikoer")["${path[2]}/${path[4]}"]?.let(::json)
                path.size == 6 && path[5] == "forsikringsbevis" -> state.getAsJsonObject("forsikringsbevis")["${path[2]}/${path[4]}"]?.let(::json)
                // /ip-web/forsikringer/partOgAnnullertstatus/{f}
                path.size == 4 && path[2] == "partOgAnnullertstatus" -> state.getAsJsonObject("arbeidsgiverforsikringer")[path[3]]?.asJsonObject?.let {
                    json(JsonObject().apply { add("partref", it["partref"]); add("navn", it["navn"]) })
                }
                // /ip-web/reisekort/liste/{f}/{r}
                path.size == 5 && path[1] == "reisekort" && path[2] == "liste" -> json(JsonArray().apply {
                    state.getAsJsonArray("reisekort").map { it.asJsonObject }
                        .filter { it["forsikringsnummer"].asString == path[3] && it["risikonummer"].asString == path[4] }.forEach(::add)
                })
                // /ip-web/forsikringer/utbytte/{kontonr|gave}/{partref}
                request.method == "POST" && path.size == 5 && path[2] == "utbytte" -> {
                    val dividend = state.getAsJsonObject("utbytte").getAsJsonObject("hovedNettListe").getAsJsonArray("hovedNett")[0].asJsonObject
                    when (path[3]) {
                        "kontonr" -> {
                            dividend.addProperty("kontonr", body(request)["kontonr"].asString)
                            dividend.add("kontonrStatus", JsonObject().apply { addProperty("verdi", "5") })
                        }
                        "gave" -> dividend.add("utbetStatus", JsonObject().apply { addProperty("verdi", "G") })
                        else -> return null
                    }
                    MockResponse().setBody("OK")
                }
                else -> null
            }
        }
    }

    fun reset() = csrfTokens.clear()

    private fun body(request: RecordedRequest) = JsonParser.parseString(StandInServer.body(request)).asJsonObject

    /** A one-page PDF that shows [title]. */
    private fun pdf(title: String) = MockResponse().setHeader("Content-Type", "application/pdf").setBody(pdf(listOf(title)))

    private fun forbidden() = json(403, """{"error":"forbidden"}""")

    private fun consent(state: JsonObject) = state.getAsJsonObject("norskPensjon").getAsJsonObject("samtykke")

    private fun ownTravelCard(state: JsonObject, partref: String) =
        state.getAsJsonArray("reisekort").map { it.asJsonObject }.first { it["partRef"].asString == partref }

    private fun addEmployerTravelInsurance(state: JsonObject, forsikringsnummer: String, partref: String): MockResponse {
        val employer = state.getAsJsonObject("arbeidsgiverforsikringer")[forsikringsnummer]?.asJsonObject
            ?: return json(404, """{"error":"ukjent forsikringsnummer"}""")
        val insurance = employer.getAsJsonObject("forsikring")
        val risk = insurance.getAsJsonArray("risikoer")[0].asJsonObject
        state.getAsJsonArray("forsikringer").add(insurance)
        state.getAsJsonArray("reisekort").add(ownTravelCard(state, partref).deepCopy().apply {
            addProperty("forsikringsnummer", forsikringsnummer)
            add("risikonummer", risk["risikonummer"])
            add("risikoProduktNavn", risk["risikoproduktnavn"])
        })
        return MockResponse()
    }

    private fun addFamilyMember(state: JsonObject, member: JsonObject, partref: String): MockResponse {
        if (!validPersonalNumber(member["kundeId"].asString)) return json(400, """{"error":"ugyldig fødselsnummer"}""")
        state.getAsJsonArray("reisekort").add(ownTravelCard(state, partref).deepCopy().apply {
            addProperty("navn", member["fornavn"].asString + " " + member["etternavn"].asString)
            add("partRef", member["kundeId"])
        })
        return MockResponse()
    }

    /** A Norwegian personal number: 11 digits whose last two are the mod-11 control digits of those before. */
    private fun validPersonalNumber(number: String): Boolean {
        // Only the two control digits are checked, not that the first six digits form a birth
        // date, as a real fødselsnummer's do.
        if (!number.matches(Regex("\\d{11}"))) return false
        val d = number.map { it - '0' }
        // A control of 10 never equals a digit, so such numbers are refused, as the standard has
        // it.
        fun control(weights: List<Int>) = (11 - weights.indices.sumOf { weights[it] * d[it] } % 11).let { if (it == 11) 0 else it }
        return control(listOf(3, 7, 6, 1, 8, 9, 4, 5, 2)) == d[9] && control(listOf(5, 4, 3, 2, 7, 6, 5, 4, 3, 2)) == d[10]
    }
}
