/*
 * Empty sealed root whose subclasses, like NoLastActivity, inherit Serializable from it.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

sealed class LastActivity : Serializable {
}
