package app.toolbar

import bridge.runComposable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/*
 * The toolbars for lowered callers, which pass the paddings as plain floats, the composer, the
 * changed flags and the defaults mask (bit n set: parameter n takes its default).
 */
@JvmName("TitledToolbarLowered")
fun TitledToolbar(
    modifier: Modifier?,
    title: String,
    startPadding: Float,
    endPadding: Float,
    mode: ToolbarStyle?,
    content: ((BoxScope, Composer, Int) -> Any?)?,
    actions: ((BoxScope, Composer, Int) -> Any?)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val body: @Composable () -> Unit = {
        TitledToolbar(
            modifier = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier,
            title = title,
            startPadding = if (defaults and 0x4 != 0) 48.dp else startPadding.dp,
            endPadding = if (defaults and 0x8 != 0) 48.dp else endPadding.dp,
            mode = if (defaults and 0x10 != 0 || mode == null) ToolbarStyle.Invert else mode,
            content = if (defaults and 0x20 != 0 || content == null) ComposableSingletons.titledStart else boxSlotOf(content),
            actions = if (defaults and 0x40 != 0 || actions == null) ComposableSingletons.titledEnd else boxSlotOf(actions),
        )
    }
    composer.runComposable(body)
}

@JvmName("SlotToolbarLowered")
fun SlotToolbar(
    modifier: Modifier?,
    leading: ((BoxScope, Composer, Int) -> Any?)?,
    trailing: ((BoxScope, Composer, Int) -> Any?)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val body: @Composable () -> Unit = {
        SlotToolbar(
            modifier = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier,
            leading = if (defaults and 0x2 != 0 || leading == null) ComposableSingletons.slotStart else boxSlotOf(leading),
            trailing = if (defaults and 0x4 != 0 || trailing == null) ComposableSingletons.slotEnd else boxSlotOf(trailing),
        )
    }
    composer.runComposable(body)
}

// Called, not cast: a cast to a three-argument composable asks the object's arity, and a
// ComposableLambda (composableLambdaInstance) reports two.
private fun boxSlotOf(lowered: (BoxScope, Composer, Int) -> Any?): @Composable BoxScope.() -> Unit =
    { lowered(this, currentComposer, 0) }
