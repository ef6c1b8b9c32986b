/*
 * Passes every constructor argument to ModifierNode unchanged and adds a mutable checked flag,
 * which it publishes as the Checked semantics property.
 */
package ui.toggle

import ui.clickable.ModifierNode
import ui.clickable.NodeContext
import ui.interaction.LayoutScope
import ui.semantics.FocusState
import ui.semantics.InteractionSource
import ui.semantics.Properties

/**
 * Clickable node that reports [checked] under [Properties.Checked].
 */
class SwitchNode constructor(
  layoutScope: LayoutScope?,
  nodeContext: NodeContext?,
  enabled: Boolean,
  label: String?,
  interactionSource: InteractionSource?,
  onClick: () -> Unit,
) : ModifierNode(layoutScope, nodeContext, enabled, label, interactionSource, onClick) {

  /**
   * Starts false; whatever value it holds when applySemantics runs is what gets reported.
   */
  @JvmField
  var checked: Boolean = false

  override fun applySemantics(focusState: FocusState) {
    // state-reflection
    focusState.set(Properties.Checked, checked)
  }
}
