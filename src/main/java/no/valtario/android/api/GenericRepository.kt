/*
 * Fetches an absolute URL through a Retrofit interface, sending the current OpenID authorization
 * header, then parses the raw body with Gson into the requested class. Status 204 or 404 throws
 * NotAvailable, and any other failure throws HttpException.
 */
package no.valtario.android.api

import com.google.gson.Gson
import kotlin.reflect.KClass
import oauth.OpenIDAuthorizationService
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/** Loads any HAL link (absolute href) of the API as the given type. */
class GenericRepository(
    retrofit: Retrofit,
    private val gson: Gson,
    private val openIDAuthorizationService: OpenIDAuthorizationService,
) {
    private interface LinkApi {
        @GET
        suspend fun get(@Url url: String, @Header("Authorization") authorization: String): Response<ResponseBody>
    }

    private val api = retrofit.create(LinkApi::class.java)

    suspend fun <T : Any> get(url: String, clazz: KClass<T>): T {
        val response = api.get(url, openIDAuthorizationService.provideAuthorizationHeader())
        // Checked before isSuccessful, because 204 counts as success yet has no body to parse.
        if (response.code() == 204 || response.code() == 404) throw NotAvailable()
        if (!response.isSuccessful) throw HttpException(response)
        // use closes the body even if parsing throws.
        return response.body()!!.use { gson.fromJson(it.charStream(), clazz.java) }
    }
}
