package app.ui

import app.ui.DialogFactory.createDialog
import com.arkivanov.decompose.ComponentContext

/**
 * A dialog slot under key whose children the factory builds.
 */
fun <C : Any, T : Any> ComponentContext.dialogControl(
    key: String,
    dialogComponentFactory: (C, ComponentContext, () -> Unit) -> T,
): DialogControl<C, T> = createDialog(key, dialogComponentFactory)

/**
 * A dialog with no component of its own: showing it is all there is.
 */
fun ComponentContext.dialogControl(key: String): DialogControl<Unit, Unit> =
    dialogControl(key) { _: Unit, _, _ -> Unit }
