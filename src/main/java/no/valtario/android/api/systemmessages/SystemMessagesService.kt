/*
 * Passes read and unread marking for a message id to UserPreferences, which keeps that read state.
 */
package no.valtario.android.api.systemmessages

import app.pension.UserPreferences

class SystemMessagesService(
        private val valtarioPrefsHandler: UserPreferences
) {

    fun markMessageAsRead(messageId: String) = valtarioPrefsHandler.markMessageAsRead(messageId)

    fun markMessageAsUnread(messageId: String) = valtarioPrefsHandler.markMessageAsUnread(messageId)

}
