/*
 * Resolves string and plural resources by running the matching composable in the caller's composer
 * and returning the captured text. Each result variable starts initialised, so the return needs no
 * null check, unlike the painter lookup.
 */
package H0

import bridge.runComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

/** StringResources_androidKt, called with an explicit composer. */
object e_2 {
    /** pluralStringResource(id, count, formatArgs) */
    @JvmStatic
    fun a(id: Int, count: Int, formatArgs: Array<Any>, composer: Composer): String {
        var result = ""
        // formatArgs is spread into the vararg, while count only chooses the plural form; to show
        // the number, it must also be placed in formatArgs.
        val content: @Composable () -> Unit = { result = pluralStringResource(id, count, *formatArgs) }
        composer.runComposable(content)
        return result
    }

    /** stringResource(id) */
    @JvmStatic
    fun b(id: Int, composer: Composer): String {
        var result = ""
        val content: @Composable () -> Unit = { result = stringResource(id) }
        composer.runComposable(content)
        return result
    }

    /** stringResource(id, formatArgs) */
    @JvmStatic
    fun c(id: Int, formatArgs: Array<Any>, composer: Composer): String {
        var result = ""
        // The array is spread in order, so its n-th element fills the resource's n-th positional
        // placeholder.
        val content: @Composable () -> Unit = { result = stringResource(id, *formatArgs) }
        composer.runComposable(content)
        return result
    }
}
