/*
 * Two plain states, Show and Dismiss, with no data or behaviour.
 */
package languageselector

enum class LanguageSelectorState { Show, Dismiss }
