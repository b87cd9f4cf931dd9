package app.navigation

object OfflineModeTags {
    const val offline = "offline_screen"
    const val showSingleInput = "single_input_show"
    const val single_input = "single_input_"
    const val relationship = "relationship"

    fun changeAccountTag(): String = "single_input_change_account"

    fun addAccountTag(): String = "single_input_add_account"
}
