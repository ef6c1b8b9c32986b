package app.banner2

import bridge.runComposable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.text.asString
import app.ui.utils.PagedItems

/** The widgets' defaults. */
object PullRefreshLceDefaults {
    /** The loading indicator: the app's loading animation. */
    val indicator: @Composable () -> Unit = { showLoading() }
}

/**
 * Loading, error or content for [state]: the content while there is data (a reload keeps it on
 * screen), else the indicator while loading, else the error with its icon and a retry button.
 */
@Composable
fun <T : Any> LceWidget(
    state: PagedItems<T>,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
    enabled: Boolean = true,
    indicator: @Composable () -> Unit = PullRefreshLceDefaults.indicator,
    content: @Composable (data: T, enabled: Boolean) -> Unit,
) {
    val data = state.getItem()
    val error = state.getSource()
    Box(modifier = modifier) {
        when {
            data != null -> content(data, enabled)
            state.isLoading() -> indicator()
            error != null -> showError(error.asString(), state.getPageNumber(), onRetryClick)
        }
    }
}

/** PullRefreshLceWidget for lowered callers: defaults bit n set means parameter n takes its default. */
@JvmName("PullRefreshLceWidgetLowered")
fun PullRefreshLceWidget(
    state: PagedItems<Any>,
    onRefresh: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    indicator: ((Composer, Int) -> Any?)?,
    content: (Any, Boolean, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    @Suppress("UNCHECKED_CAST")
    PullRefreshLceWidget(
        state = state,
        onRefresh = onRefresh,
        onRetryClick = onRetryClick,
        modifier = if (defaults and 0x8 != 0 || modifier == null) Modifier else modifier,
        enabled = if (defaults and 0x10 != 0) true else enabled,
        indicator = if (defaults and 0x20 != 0 || indicator == null) PullRefreshLceDefaults.indicator
        else indicator as @Composable () -> Unit,
        // A ComposableLambda counts as a two-argument function to Kotlin's function-type cast, so
        // the content is called through its four-argument invoke.
        content = { data: Any, refreshing: Boolean -> content(data, refreshing, currentComposer, 0) },
    )
}
