// Stand-in for the 'evtevio' pension REST API (policies, balances, forecast, activities, recommendations,
// and the resources behind each policy's HAL links).
package no.valtario.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import no.valtario.android.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object EvtevioApi {
    // answers that take ?fraDato&tilDato; their links are templated
    private val DATED = setOf("verdiutvikling", "transaksjoner")

    // state["evtevio"] keeps each answer under its path below the evtevio base URL: "poliser", "poliser/detaljer", ...,
    // "poliser/<polisenummer>" and that policy's resources "poliser/<polisenummer>/<link name>"
    fun handle(request: RecordedRequest, state: JsonObject): MockResponse? {
        if (request.method != "GET") return null
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix(BuildConfig.EVTEVIO_BASE_URL.toHttpUrl().encodedPath)
        val answer = state.get(path)?.deepCopy() ?: return null
        if (path.matches(Regex("poliser/\\d+"))) answer.asJsonObject.add("_links", links(path, state))
        if (path.substringAfterLast('/') in DATED) keepAge(answer)
        url.queryParameter("fraDato")?.let { keepBetween(answer, it, url.queryParameter("tilDato")!!) }
        return StandInServer.json(answer)
    }

    // HAL links of a policy: self, and one per resource kept under its path
    private fun links(path: String, state: JsonObject) = JsonObject().apply {
        add("self", link(path, false))
        state.keySet().filter { it.startsWith("$path/") }.forEach {
            val name = it.substringAfterLast('/')
            add(name, if (name in DATED) link("$it{?fraDato,tilDato}", true) else link(it, false))
        }
    }

    private fun link(path: String, templated: Boolean) = JsonObject().apply {
        addProperty("href", BuildConfig.EVTEVIO_BASE_URL + path)
        addProperty("templated", templated)
    }

    // the dated entries keep their age as time goes by: moved on by whole years so the newest lies within the year before today
    private fun keepAge(answer: JsonElement) {
        val dated = mutableListOf<JsonObject>().also { collectDated(answer, it) }
        val newest = dated.maxOfOrNull { it["dato"].asString.take(10) } ?: return
        val years = ChronoUnit.YEARS.between(LocalDate.parse(newest), LocalDate.now())
        if (years > 0) dated.forEach { entry ->
            listOf("dato", "sluttDato").filter { entry[it]?.isJsonPrimitive == true }.forEach {
                val dato = entry[it].asString
                entry.addProperty(it, LocalDate.parse(dato.take(10)).plusYears(years).toString() + dato.drop(10))
            }
        }
    }

    private fun collectDated(element: JsonElement, into: MutableList<JsonObject>) {
        if (element.isJsonObject && element.asJsonObject["dato"]?.isJsonPrimitive == true) into += element.asJsonObject
        if (element.isJsonObject) element.asJsonObject.entrySet().forEach { collectDated(it.value, into) }
        if (element.isJsonArray) element.asJsonArray.forEach { collectDated(it, into) }
    }

    // drops the entries dated outside fraDato..tilDato (yyyy-MM-dd) from every list in the answer
    private fun keepBetween(element: JsonElement, from: String, to: String) {
        if (element.isJsonObject) element.asJsonObject.entrySet().forEach { keepBetween(it.value, from, to) }
        if (element.isJsonArray) element.asJsonArray.asList().removeIf {
            val dato = (it as? JsonObject)?.get("dato")?.asString?.take(10)
            dato != null && (dato < from || dato > to)
        }
    }
}
