package events

/** Posted on eventbus.EventBus when the BankID session can't be refreshed: the user must log in again. */
object BankIDSessionExpired
