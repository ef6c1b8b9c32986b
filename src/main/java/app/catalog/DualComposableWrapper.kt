/*
 * Stores the arguments of one of two composable calls in a single lambda object and makes that
 * call when invoked with a composer. The kind field is set by the secondary constructor used: 0
 * renders FilterScreen.filterContent and 1 renders ActionButton.render. The arguments are kept
 * untyped in first to fourth and cast back in invoke.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import buttons.ActionButton
import common.ActionTarget
import feedback.TouchFeedback
import filter.FilterInfo

/**
 * Only the secondary constructors call this, so kind always matches the argument types that invoke
 * casts to.
 */
class DualComposableWrapper private constructor(
    val kind: Int,
    val first: Any,
    val second: Any,
    val third: Function<*>,
    val fourth: Any?,
    val modifier: Modifier,
    val changed: Int,
) : (Composer, Int) -> Unit {

    constructor(
        presenter: FilterPresenter,
        filterInfo: FilterInfo,
        content: ComposableLambda,
        callbacks: TouchFeedback,
        modifier: Modifier,
        changed: Int
    ) : this(0, presenter, filterInfo, content, callbacks, modifier, changed)

    /**
     * onClick goes into third and value into fourth, the same slots that the kind 1 branch casts
     * back.
     */
    constructor(
        tag: String,
        target: ActionTarget,
        onClick: () -> Unit,
        modifier: Modifier,
        value: Float?,
        changed: Int
    ) : this(1, tag, target, onClick, value, modifier, changed)

    override fun invoke(composer: Composer, version: Int) {
        if (kind == 0) {
            // Both branches forward the captured changed value with its lowest bit set; the
            // version argument is not read.
            val changes = updateChangedFlags(this.changed or 1)
            FilterScreen.filterContent(
                first as FilterPresenter,
                second as FilterInfo,
                third as ComposableLambda,
                fourth as TouchFeedback,
                modifier,
                composer,
                changes
            )
            return
        }
        val changes = updateChangedFlags(this.changed or 1)
        ActionButton.render(
            first as String,
            second as ActionTarget,
            third as () -> Unit,
            modifier,
            fourth as Float?,
            composer,
            changes
        )
    }
}
