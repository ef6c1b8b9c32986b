/*
 * Turns one-off scroll commands from a Flow into scroll actions on Compose scroll states. Callers
 * create the flow with scrollCommandChannel and emit ScrollToTop or ScrollToBottom, each with an
 * animate flag. HandleScrollCommands drives an optional LazyListState and ScrollState, and
 * HandleScrollCommandsSimple drives an optional LazyGridState. Each collects inside a
 * LaunchedEffect, so commands run one at a time in emission order, and only while the handler is
 * in composition.
 */
package app.ui.utils

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A [androidx.compose.runtime.Composable] side-effect that listens for [ScrollCommand]s emitted by
 * a [Flow]<[ScrollCommand]> and relays them to the corresponding scroll states.
 * It handles commands such as scrolling to the bottom or top of the screen.
 *
 * @param scrollCommands A [Flow] of [ScrollCommand]s to be used to send scroll commands to
 * the UI.
 * @param calendarScrollController The lazy list state to scroll (optional).
 * @param scrollState The scroll state to scroll (optional).
 */
@androidx.compose.runtime.Composable
fun HandleScrollCommands(
    scrollCommands: Flow<ScrollCommand>,
    calendarScrollController: LazyListState? = null,
    scrollState: ScrollState? = null
) {
    // Keyed on Unit, so collection starts once and is not restarted when the flow or states passed
    // in change; the lambda keeps the first composition's values.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        scrollCommands.collect {
            when (it) {
                is ScrollCommand.ScrollToBottom -> {
                    // When both targets are given, the list scrolls first, and an animated scroll
                    // suspends until it finishes before the scroll state starts. The list target
                    // is the index equal to the item count, which is past the last item.
                    if (calendarScrollController != null) {
                        if (it.animate) {
                            calendarScrollController
                                .animateScrollToItem(calendarScrollController.layoutInfo.totalItemsCount)
                        } else {
                            calendarScrollController
                                .scrollToItem(calendarScrollController.layoutInfo.totalItemsCount)
                        }
                    }
                    if (scrollState != null) {
                        if (it.animate) {
                            scrollState.animateScrollTo(scrollState.maxValue)
                        } else {
                            scrollState.scrollTo(scrollState.maxValue)
                        }
                    }
                }

                is ScrollCommand.ScrollToTop -> {
                    if (!it.animate) {
                        calendarScrollController?.scrollToItem(0)
                        scrollState?.scrollTo(0)
                    } else {
                        calendarScrollController?.animateScrollToItem(0)
                        // Scrolls by a relative delta rather than to an absolute offset: with the
                        // value at 300 px, the delta is -300, which lands on 0.
                        scrollState?.animateScrollBy((0 - scrollState.value).toFloat())
                    }
                }
            }
        }
    }
}

@androidx.compose.runtime.Composable
fun HandleScrollCommandsSimple(
    scrollCommands: Flow<ScrollCommand>,
    appContext: LazyGridState?,
) {
    // Same single-start collection as above, but for one optional grid; with a null grid every
    // command does nothing.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        scrollCommands.collect {
            when(it) {
                is ScrollCommand.ScrollToBottom -> {
                    if (!it.animate) {
                        appContext
                            ?.scrollToItem(
                                appContext.layoutInfo.totalItemsCount
                            )
                    } else {
                        appContext
                            ?.animateScrollToItem(
                                appContext.layoutInfo.totalItemsCount
                            )
                    }
                }
                is ScrollCommand.ScrollToTop -> {
                    if (!it.animate) {
                        appContext
                            ?.scrollToItem(
                                index = 0
                            )
                    } else {
                        appContext
                            ?.animateScrollToItem(
                                index = 0
                            )
                    }
                }
            }
        }
    }
}

/**
 * With no replay, a command emitted while nothing collects is lost. The one-slot buffer with
 * DROP_OLDEST lets tryEmit always succeed, and if a second command arrives before the first is
 * taken, only the newer one is kept.
 */
fun scrollCommandChannel(): MutableSharedFlow<ScrollCommand> =
    MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
