/*
 * Parcelable model with nine nullable fields, eight strings and one Dekning, built from a
 * RisikoResponse by parse.
 */
package no.valtario.android.app.network.api.models

import android.os.Parcel
import android.os.Parcelable

class Risiko(
    val risikonummer: String? = null,
    val risikoproduktnummer: String? = null,
    val risikoproduktnavn: String? = null,
    val grunnrisikonummer: String? = null,
    val utvidetBeskrivelse: String? = null,
    val dekning: Dekning? = null,
    val aarspremie: String? = null,
    val aarspremieValuta: String? = null,
    val forsikringsnummer: String? = null
) : Parcelable {
    /**
     * Reads values in exactly the order that writeToParcel writes them. Adding or moving a field
     * means changing both places, or every later field receives the wrong value.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable(Dekning::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(risikonummer)
        writeString(risikoproduktnummer)
        writeString(risikoproduktnavn)
        writeString(grunnrisikonummer)
        writeString(utvidetBeskrivelse)
        writeParcelable(dekning, flags)
        writeString(aarspremie)
        writeString(aarspremieValuta)
        writeString(forsikringsnummer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Risiko> = object : Parcelable.Creator<Risiko> {
            override fun createFromParcel(source: Parcel): Risiko = Risiko(source)
            override fun newArray(size: Int): Array<Risiko?> = arrayOfNulls(size)
        }
    }
}
