package app.util

val Int.hours: Int
    get() = this * 60 * 60 * 1000
