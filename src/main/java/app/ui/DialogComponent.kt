/*
 * Keeps at most one dialog child in a slot driven by a SlotNavigation. setResult activates a
 * configuration, and the child factory builds the instance and hands it dismiss as its close
 * callback, which clears the slot. The slot is exposed as a StateFlow bound to the lifecycle, and
 * a second flow follows whichever child is shown to track its dismissable-by-user flag.
 */
package app.ui

import app.ui.utils.componentScope
import app.ui.utils.toStateFlow
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.slot.ChildSlot
import com.arkivanov.decompose.router.slot.SlotNavigation
import com.arkivanov.decompose.router.slot.activate
import com.arkivanov.decompose.router.slot.childSlot
import com.arkivanov.decompose.router.slot.dismiss
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class DialogComponent<C : Any, T : Any>(
  componentContext: ComponentContext,
  key: String,
  private val dialogComponentFactory: (C, ComponentContext, () -> Unit) -> T,
  dismissableByUser: (C, T) -> StateFlow<Boolean>,
) : DialogControl<C, T> {

  private val configSource = SlotNavigation<C>()

  /**
   * With serializer null the slot configuration is not saved, so no dialog is restored after
   * recreation; the slot starts empty, and the key must be unique among the parent's child slots.
   */
  private val stack: StateFlow<ChildSlot<C, T>> =
    componentContext.childSlot(
      source = configSource,
      serializer = null,
      initialConfiguration = { null },
      key = key,
      childFactory = { config, childComponentContext ->
        dialogComponentFactory(config, childComponentContext, ::dismiss)
      },
    ).toStateFlow(componentContext.lifecycle)

  // Whether the currently shown dialog may be dismissed by the user.
  @OptIn(ExperimentalCoroutinesApi::class)
  private val dismissed: StateFlow<Boolean> =
    stack
      .flatMapLatest { slot ->
        val child = slot.child
        // An empty slot maps to false, and flatMapLatest drops the previous child's flow when the
        // slot changes, so only the current child's flag counts.
        if (child == null) {
          flowOf(false)
        } else {
          dismissableByUser(child.configuration, child.instance)
        }
      }
      .stateIn(
        scope = componentContext.componentScope,
        started = SharingStarted.Eagerly,
        initialValue = false,
      )

  // Emits once for every dismissal of a shown dialog.
  private val dismissChannel = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  override fun getState(): StateFlow<ChildSlot<C, T>> = stack

  override fun isVisible(): StateFlow<Boolean> = dismissed

  /**
   * Shows the dialog for config, replacing any dialog already in the slot.
   */
  override fun setResult(config: C) {
    configSource.activate(config)
  }

  override fun dismiss() {
    // Returning early on an empty slot makes repeated calls, such as one from the child's
    // callback, emit nothing.
    if (stack.value.child == null) return

    configSource.dismiss()

    // tryEmit never suspends here; with no collector the event is dropped, and a slow collector
    // sees at most one pending event.
    dismissChannel.tryEmit(Unit)
  }
}
