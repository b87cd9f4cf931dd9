package duration

import java.util.Date
import java.util.concurrent.TimeUnit

/** A span of time; [toDate] is the moment that long before now. */
class Duration private constructor(private val millis: Long) {

    /**
     * Read from the clock at each call, so each call gives a later date.
     */
    fun toDate() = Date(System.currentTimeMillis() - millis)

    companion object {
        fun ofDays(days: Long) = Duration(TimeUnit.DAYS.toMillis(days))
    }
}
