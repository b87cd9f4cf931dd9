package languages

/** The languages the app can be set to, by language tag, each named in its own language. */
object SupportedLanguages {
    /**
     * mapOf keeps this order, with nb first.
     */
    val languages = mapOf("nb" to "Norsk bokmål", "en" to "English")
}
