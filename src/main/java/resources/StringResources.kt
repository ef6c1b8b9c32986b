/*
 * Groups string lookups that take an explicit composer, forwarding each one to a single bridge
 * call.
 */
package resources

import androidx.compose.runtime.Composer

/**
 * Compose's stringResource and pluralStringResource as lowered code calls them, with an explicit
 * composer (through the H0.e_2 bridge).
 */
object StringResources {
    /**
     * string, stringResource, getString, get and resolve all make the same call with the same
     * arguments, so any of them can be used.
     */
    fun string(id: Int, composer: Composer): String = H0.e_2.b(id, composer)

    fun stringResource(id: Int, composer: Composer): String = H0.e_2.b(id, composer)

    fun getString(id: Int, composer: Composer): String = H0.e_2.b(id, composer)

    fun get(resId: Int, composer: Composer): String = H0.e_2.b(resId, composer)

    fun resolve(id: Int, composer: Composer): String = H0.e_2.b(id, composer)

    /**
     * The format arguments are passed on as they arrive, together with the id and composer.
     */
    fun formatted(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        @Suppress("UNCHECKED_CAST")
        H0.e_2.c(id, formatArgs as Array<Any>, composer)

    /**
     * The count and format arguments are passed on unchanged.
     */
    fun pluralStringResource(id: Int, count: Int, formatArgs: Array<Any>, composer: Composer): String =
        H0.e_2.a(id, count, formatArgs, composer)
}
