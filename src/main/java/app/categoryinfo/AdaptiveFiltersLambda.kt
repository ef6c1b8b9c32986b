package app.categoryinfo

/**
 * Calls [CategoryInfoComponentImpl.hideEmptyState] whenever the emitted flag is false.
 */
internal class AdaptiveFiltersLambda(
    private val `$component`: CategoryInfoComponentImpl
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(`$isEmptyList`: Boolean) {
        // A true flag does nothing; the empty state is left as it is.
        if (!`$isEmptyList`) {
            `$component`.hideEmptyState()
        }
    }
}
