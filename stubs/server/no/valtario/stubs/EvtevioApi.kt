// Stand-in for the 'evtevio' pension REST API (policies, balances, forecast, activities, recommendations,
// and the resources behind each policy's HAL links).
package no.valtario.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import no.valtario.android.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    // drops the entries dated outside fraDato..tilDato (yyyy-MM-dd) from every list in the answer
    private fun keepBetween(element: JsonElement, from: String, to: String) {
        if (element.isJsonObject) element.asJsonObject.entrySet().forEach { keepBetween(it.value, from, to) }
        if (element.isJsonArray) element.asJsonArray.asList().removeIf {
            val dato = (it as? JsonObject)?.get("dato")?.asString?.take(10)
            dato != null && (dato < from || dato > to)
        }
    }
}
