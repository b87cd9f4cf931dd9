/*
 * Gives any KClass its fully qualified JVM class name, package included.
 */
package reflection

import kotlin.reflect.KClass

fun KClass<*>.fullName(): String = java.name
