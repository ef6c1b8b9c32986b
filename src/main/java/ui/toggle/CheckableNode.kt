package ui.toggle

import ui.clickable.ModifierNode
import ui.input.PointerHandler
import ui.interaction.LayoutScope
import ui.semantics.FocusState
import ui.semantics.InteractionSource
import ui.semantics.Properties
import ui.state.ToggleState

/**
 * Clickable node that reports [checked] as a [ToggleState] and, when clicked, passes the
 * opposite of the initial state to [onCheckedChange].
 */
class CheckableNode constructor(
  @JvmField
  var checked: Boolean,
  layoutScope: LayoutScope?,
  enabled: Boolean,
  interactionSource: InteractionSource?,
  @JvmField
  var onCheckedChange: (Boolean) -> Unit,
) : ModifierNode(
  layoutScope,
  null,
  enabled,
  null,
  interactionSource,
  { onCheckedChange(checked.not()) },
) {

  @JvmField
  val clickHandler: PointerHandler = PointerHandler(1, this)

  // Reads the current checked property, while the click callback uses the constructor's checked
  // and onCheckedChange, so later assignments do not change what a click passes.
  override fun applySemantics(focusState: FocusState) {
    // state-reflection
    focusState.set(Properties.ToggleState, when { checked -> ToggleState.On else -> ToggleState.Off })
  }
}
