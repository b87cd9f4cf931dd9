package parsing

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import no.valtario.android.app.network.api.models.Insurance

/** Gson types of the lists the screens pass to each other as JSON. */
object TypeTokens {
    /**
     * The anonymous subclass keeps the element type Insurance, which a plain class literal loses
     * to erasure.
     */
    fun insuranceListType(): Type = object : TypeToken<List<Insurance>>() {}.type
}
