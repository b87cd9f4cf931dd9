/*
 * A single callback with no arguments or result, run through onPinComplete.
 */
package listener

interface PinCompleteListener {
    fun onPinComplete()
}
