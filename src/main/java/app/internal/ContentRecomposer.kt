package app.internal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import core.ChangedFlagsKt
import text.AnnotatedText
import androidx.compose.ui.text.TextStyle

class ContentRecomposer(
    val textLayout: AnnotatedText,
    val modifier: Modifier,
    val textStyle: TextStyle,
    val enabled: Boolean,
    val minLines: Int,
    val maxLines: Int,
    val pointerHandler: NoOpPointerHandler,
    val onIndexChange: (Int) -> Unit,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming changed value is ignored. The captured flags with the lowest bit set are passed
     * on, so SelectableText is recomposed with the stored arguments.
     */
    override fun invoke(composer: Composer, changed: Int) = SelectableText(
        textLayout,
        modifier,
        textStyle,
        enabled,
        minLines,
        maxLines,
        pointerHandler,
        onIndexChange,
        composer,
        ChangedFlagsKt.updateChangedFlags(changedFlags or 1)
    )
}
