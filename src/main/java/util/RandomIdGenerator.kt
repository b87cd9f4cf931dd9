package util

import java.security.SecureRandom

/** Random ids of letters and digits (request and session ids). */
class RandomIdGenerator private constructor() {
    private val random = SecureRandom()

    fun generateId(length: Int): String =
        (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")

    companion object {
        private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // One shared instance, so every id comes from the same SecureRandom.
        private val instance = RandomIdGenerator()

        fun getInstance() = instance
    }
}
