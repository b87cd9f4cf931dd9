/*
 * Wraps the access token passed to InvalidGrantHandler.handle when a relogin is needed.
 */
package relogin

data class ReloginRequest(val accessToken: String)
