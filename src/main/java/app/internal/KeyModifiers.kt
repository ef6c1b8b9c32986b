package app.internal

import keyinput.ModifierState
import keyinput.isCtrlPressed

object KeyModifiers{

    val keyName: Any

    init {
        // Wraps the Ctrl-pressed check of a key event.
        val shortcutModifier = DelegatingHolder(0, ModifierState::isCtrlPressed)
        // A fresh object equals only itself, so keyName is unique.
        keyName = object{}
    }
}
