package environment

/** The backend environments; EMPTY = none chosen (the default one is used). */
enum class Environment {
    /**
     * Also the starting value in BuildConfigHelper, where it resolves to PROD.
     */
    EMPTY,
    PROD
}
