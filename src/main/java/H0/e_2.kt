package H0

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
        val content: @Composable () -> Unit = { result = pluralStringResource(id, count, *formatArgs) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        return result
    }

    /** stringResource(id) */
    @JvmStatic
    fun b(id: Int, composer: Composer): String {
        var result = ""
        val content: @Composable () -> Unit = { result = stringResource(id) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        return result
    }

    /** stringResource(id, formatArgs) */
    @JvmStatic
    fun c(id: Int, formatArgs: Array<Any>, composer: Composer): String {
        var result = ""
        val content: @Composable () -> Unit = { result = stringResource(id, *formatArgs) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        return result
    }
}
