/*
 * Supplies a priority scheduler configuration. get() fills a map with one PriorityConfig per
 * Priority and checks that the map covers every enum constant. It then wraps the map with a
 * WallClock in a PrioritySchedulerConfig. construct() hands out a fresh empty list on each call.
 * The companion holds stand-alone helpers for a text check, null-tolerant equality and building a
 * performance-console URL from a project id and package name.
 */
package app.catalog3

import clock.WallClock
import com.google.gson.internal.ObjectConstructor
import app.random.Provider
import scheduling.PriorityConfig
import scheduling.PrioritySchedulerConfig
import scheduling.SchedulerConfig
import transport.Priority
import java.util.Arrays
import java.util.Collections

/** Builds a [PrioritySchedulerConfig] with the default settings for every [Priority]. */
class PriorityConfigFactory : ObjectConstructor<Any>, Provider<Any> {

    override fun construct(): Any {
        return ArrayList<Any>()
    }

    override fun get(): Any {
        val builder = WallClock()
        val priorityMap = HashMap<Priority, PriorityConfig>()

        val flags = Collections.emptySet<SchedulerConfig.Flag>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        priorityMap[Priority.DEFAULT] =
            PriorityConfig(30000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        priorityMap[Priority.HIGHEST] =
            PriorityConfig(1000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW alone carries the DEVICE_IDLE flag, while DEFAULT and HIGHEST share the same
        // empty flag set.
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        priorityMap[Priority.VERY_LOW] =
            PriorityConfig(86400000L, 86400000L, idleFlags)

        // Each Priority constant needs an entry in the map, otherwise get() throws
        // IllegalStateException before anything is built.
        if (priorityMap.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        HashMap<String, String>()
        return PrioritySchedulerConfig(builder, priorityMap)
    }

    companion object {
        /** True when [text] has a letter or any character outside the ASCII range. */
        @JvmStatic
        fun containsLetterOrNonAscii(text: String): Boolean {
            // Returns on the first matching character, so an empty string yields false, and 'é'
            // counts by its code alone, being at or above U+0080.
            for (i in 0 until text.length) {
                val ch = text[i]
                if (ch >= '\u0080' || Character.isLetter(ch)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun equal(first: Any?, second: Any?): Boolean {
            // Identity is checked first, so two nulls compare equal, and a single null yields
            // false without calling equals.
            return first === second || first != null && first == second
        }

        @JvmStatic
        fun performanceConsoleUrl(projectId: String, packageName: String): String {
            return "https://console.firebase.google.com/project/$projectId/performance/app/android:$packageName"
        }
    }
}
