package app.banner2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import bridge.runComposable
import androidx.compose.ui.Modifier
import app.text.asString
import app.ui.utils.PagedItems

/**
 * Helper composable function that displays the composable associated with the given [PagedItems].
 *
 * @param state The [PagedItems] to display.
 * @param modifier An optional [Modifier] for the composable.
 * @param onRetryClick The callback function to be executed when the retry button is clicked.
 * @param showLoading A flag indicating whether to show the loading composable, defaults to true.
 * @param errorContent A composable lambda that defines the error composable. Defaults to [showError].
 * @param content A composable lambda that displays the loaded source together with the loading flag.
 */
@Composable
fun showState(
    state: PagedItems<Any>,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
    showLoading: Boolean = true,
    errorContent: @Composable (String, errorCode: Int?, onRetryClick: () -> Unit, modifier: Modifier) -> Unit = { message, code, onRetry, errorModifier ->
        showError(message, code, onRetry, errorModifier)
    },
    content: @Composable (Any, isLoading: Boolean) -> Unit
){

    val isLoading = state.isLoading()
    val source = state.getItem()
    val errorMessage = state.getSource()
    val errorCode = state.getPageNumber()

    // A source always wins, even while loading or when an error is set. The content gets isLoading
    // to show that itself.
    if (source != null) {
        content(source, isLoading)
    }else if (isLoading) {
        // With showLoading false, a load with no source draws nothing.
        if (showLoading) {
            // Uses the default isDark of false, so there is no backdrop and gestures pass through.
            showLoading(modifier)
        }
    }else if (errorMessage != null) {
        // With no source, no loading and no error message, nothing is drawn.
        errorContent(errorMessage.asString(), errorCode, onRetryClick, modifier)
    }
}

/** showState for lowered callers: defaults bit n set means parameter n takes its default. */
@JvmName("showStateLowered")
fun showState(
    state: PagedItems<*>,
    modifier: Modifier?,
    onRetryClick: () -> Unit,
    showLoading: Boolean,
    errorContent: Any?,
    content: (Any, Boolean, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    @Suppress("UNCHECKED_CAST")
    showState(
        state = state as PagedItems<Any>,
        modifier = if (defaults and 0x2 != 0 || modifier == null) Modifier else modifier,
        onRetryClick = onRetryClick,
        showLoading = if (defaults and 0x8 != 0) true else showLoading,
        // Bit 4 leaves errorContent to its default; a given one is a ComposableLambda, called
        // through its six-argument invoke like the content below.
        errorContent = { message, code, onRetry, errorModifier ->
            if (defaults and 0x10 != 0 || errorContent == null) showError(message, code, onRetry, errorModifier)
            else (errorContent as ComposableLambda).invoke(message, code, onRetry, errorModifier, currentComposer, 0)
        },
        // A ComposableLambda counts as a two-argument function to Kotlin's function-type cast, so
        // the content is called through its four-argument invoke.
        content = { data: Any, loading: Boolean -> content(data, loading, currentComposer, 0) },
    )
}
