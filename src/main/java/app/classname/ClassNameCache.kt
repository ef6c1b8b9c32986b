/*
 * Memoizes each Kotlin class's JVM binary name in a shared concurrent map keyed by KClass.
 */
package app.classname

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    val cache = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun KClass<*>.cachedName(): String {
        return cache[this] ?: this.java.name.also {
            cache[this] = it
        }
    }
}
