/*
 * IOException that carries the given throwable as its cause.
 */
package no.valtario.android.oidc

import java.io.IOException

class NotAuthorizedException(e: Throwable): IOException(e)
