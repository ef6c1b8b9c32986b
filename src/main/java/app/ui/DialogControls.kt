package app.ui

import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A dialog slot under key whose children the factory builds.
 */
fun <C : Any, T : Any> ComponentContext.dialogControl(
    key: String,
    dialogComponentFactory: (C, ComponentContext, () -> Unit) -> T,
): DialogControl<C, T> = DialogComponent(
    componentContext = this,
    key = key,
    dialogComponentFactory = dialogComponentFactory,
    dismissableByUser = { _, _ -> MutableStateFlow(true) },
)

/**
 * A dialog with no component of its own: showing it is all there is.
 */
fun ComponentContext.dialogControl(key: String): DialogControl<Unit, Unit> =
    dialogControl(key) { _: Unit, _, _ -> Unit }
