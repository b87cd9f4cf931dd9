package session

/** In-memory state of the login session: when the login screen was opened and shown, and whether card scan was chosen. */
class SessionStore {
    /**
     * The setters are private, so only the methods below change this state.
     */
    var createdAt: Long? = null
        private set
    var resumedAt: Long? = null
        private set
    var cardScanRequested = false
        private set

    fun onCreated() {
        createdAt = System.currentTimeMillis()
    }

    fun onResumed() {
        resumedAt = System.currentTimeMillis()
    }

    fun scanCard() {
        cardScanRequested = true
    }

    /**
     * Returns everything to the state of a newly built store.
     */
    fun clearSession() {
        createdAt = null
        resumedAt = null
        cardScanRequested = false
    }
}
