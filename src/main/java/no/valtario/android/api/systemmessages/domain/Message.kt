/*
 * Parcelable system message that, unlike MessageResponse, carries a mutable isRead flag.
 * Parcelable is hand-written, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package no.valtario.android.api.systemmessages.domain

import android.os.Parcel
import android.os.Parcelable

data class Message(val id: String? = null,
                   val title: String? = null,
                   val published: String? = null,
                   val text: String? = null,
                   val url: String? = null,
                   var isRead: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(published)
        writeString(text)
        writeString(url)
        // The Boolean is stored as the int 1 or 0, and the reader treats only 1 as true.
        writeInt((if (isRead) 1 else 0))
    }

    constructor(source: Parcel) : this(source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            1 == source.readInt())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(source: Parcel): Message = Message(source)
            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
