/*
 * Holds one e-archive document returned by the repository; lopenr is its only nullable field.
 */
package no.valtario.android.api.valrafen.domain

data class ValrafenDocument (
    val earkivObjectId: String,
    val title: String,
    val date: String,
    val read: Boolean,
    val documentId: String,
    val documentCode: String,
    val companyOwner: String,
    val forsikringsnr: String,
    val lopenr: Int?
)
