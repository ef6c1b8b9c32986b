/*
 * Registers a lifecycle observer on the current owner for as long as this composable stays in
 * composition, and filters the events before passing them on.
 */
package app.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Hands the screen's lifecycle events to [onEvent]: those in [eventNames], or every one when it is null. */
@Composable
fun ActivityLifecycle(eventNames: List<Lifecycle.Event>?, onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer reads the latest onEvent through this state, so a new lambda needs no new
    // registration.
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Keyed on the owner: a new owner disposes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> if (eventNames == null || event in eventNames) currentOnEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
