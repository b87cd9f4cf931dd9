/*
 * Pension policy with product name, number and balance, passed between Android components as a
 * Parcelable.
 */
package no.valtario.android.app.network.api.models

import android.os.Parcel
import android.os.Parcelable

data class PensionPolicy(
    val productName: String,
    val policyNumber: Int,
    val balance: Double
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so a change to one must
     * be made in the other. A null product name comes back as an empty string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productName)
        writeInt(policyNumber)
        writeDouble(balance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PensionPolicy> = object : Parcelable.Creator<PensionPolicy> {
            override fun createFromParcel(source: Parcel): PensionPolicy = PensionPolicy(source)
            override fun newArray(size: Int): Array<PensionPolicy?> = arrayOfNulls(size)
        }
    }
}
