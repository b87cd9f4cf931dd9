/*
 * Declares two enum constants, STOPPED and RUNNING, with no fields or methods.
 */
package no.valtario.android.servicesAndReceivers

enum class LockTimerState {
    STOPPED,
    RUNNING
}
