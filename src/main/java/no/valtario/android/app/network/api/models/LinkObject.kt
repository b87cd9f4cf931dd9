/*
 * Holds an optional link and id that can only be set inside this class.
 */
package no.valtario.android.app.network.api.models

class LinkObject {
    var link: Link? = null
        private set
    var id: String? = null
        private set

    class Link(val url: String? = null)
}
