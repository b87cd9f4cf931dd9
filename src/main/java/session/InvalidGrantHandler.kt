package session

import eventbus.EventBus
import events.BankIDSessionExpired
import relogin.ReloginRequest

/** The refresh token was rejected (invalid_grant): the BankID session has expired and the user must log in again. */
object InvalidGrantHandler {
    /**
     * The request is not used; every invalid grant posts the same event.
     */
    fun handle(request: ReloginRequest) {
        EventBus.post(BankIDSessionExpired)
    }
}
