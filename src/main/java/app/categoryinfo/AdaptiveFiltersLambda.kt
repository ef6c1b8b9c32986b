package app.categoryinfo

/**
 * Calls [CategoryScreen.hideEmptyState] whenever the emitted flag is false.
 */
internal class AdaptiveFiltersLambda(
    private val `$component`: CategoryScreen
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(`$isEmptyList`: Boolean) {
        // A true flag does nothing; the empty state is left as it is.
        if (!`$isEmptyList`) {
            `$component`.hideEmptyState()
        }
    }
}
