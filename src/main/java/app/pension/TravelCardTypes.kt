/*
 * Provides the List<TravelCard> Type that Gson needs to rebuild stored card lists.
 */
package app.pension

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import no.valtario.android.app.network.api.models.TravelCard

object TravelCardTypes {
    val travelCardListType: Type = object : TypeToken<List<TravelCard>>() {}.type
}
