/*
 * Two plain trigger kinds, WEB and IN_APP, with no data.
 */
package insurance

enum class TriggerType { WEB, IN_APP }
