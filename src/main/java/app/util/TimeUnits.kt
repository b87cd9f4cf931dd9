/*
 * Converts hours to milliseconds in Int arithmetic, so 2 gives 7200000; above 596 it overflows.
 */
package app.util

val Int.hoursToMillis: Int
    get() = this * 60 * 60 * 1000
