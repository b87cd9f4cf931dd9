/*
 * Defines a contract whose single method produces an app.core.Handle on demand.
 */
package app.io

import app.core.Handle

interface Opener {
    fun open(): Handle
}
