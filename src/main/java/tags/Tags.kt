package tags

import kotlin.reflect.KClass

/** The tag a fragment is shown and logged under: its class's simple name. */
fun tagFor(type: KClass<*>): String = type.java.simpleName
