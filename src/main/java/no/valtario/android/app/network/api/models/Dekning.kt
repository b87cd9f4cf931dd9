/*
 * Parcelable pair of the forsikringstype and egenandel strings, so a Dekning can travel in Android
 * Bundles and Intents.
 */
package no.valtario.android.app.network.api.models

import android.os.Parcel
import android.os.Parcelable

class Dekning(val forsikringstype: String? = null, val egenandel: String? = null) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; a change to either order would
     * swap the values.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(forsikringstype)
        dest.writeString(egenandel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dekning> = object : Parcelable.Creator<Dekning> {
            override fun createFromParcel(source: Parcel): Dekning = Dekning(source)
            // Array slots start as null, so the element type is nullable.
            override fun newArray(size: Int): Array<Dekning?> = arrayOfNulls(size)
        }
    }
}
