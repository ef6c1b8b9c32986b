/*
 * Draws the current snackbar event as a popup over the screen. renderBar collects the controller's
 * event flow and adds the largest space registered in messageStateLocal to its own offset.
 * renderContent then picks top or bottom alignment from the message position. It sends ShowMessage
 * to a swipe-to-dismiss popup and ShowCard to a card popup. Taps call back to onActionClick, and
 * swipes or drag ends call back to onSwipeAction.
 */
package app.message.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.message.domain.Position
import app.message.domain.SnackbarMessage
import app.message.domain.SnackbarMessage.ShowCard
import app.message.domain.SnackbarMessage.ShowMessage
import app.theme.LocalCustomColors
import app.ui.utils.orZero
import app.ui.utils.withInsets
import kotlin.math.roundToInt

@Composable
fun renderBar(
    component: ScreenController,
    modifier: Modifier,
    offset: Dp
) {
    // Recomposes whenever the controller publishes a new event or clears it to null.
    val states = component.events.collectAsState()

    val density = LocalDensity.current
    // Entries are written by withMessageState modifiers, and reading the snapshot map here
    // recomposes the bar when they change.
    val messageStateMap = messageStateLocal.current
    // Largest space reserved below registered elements
    val reservedSpace = messageStateMap.values.maxOrNull().orZero()
    // Example: offset 16.dp at density 2 gives 32 px, and registered values 120 and 300 give
    // reservedSpace 300, so extraOffset is 332. With nothing registered, maxOrNull yields null,
    // which orZero handles.
    val extraOffset = density.run { offset.toPx() }.roundToInt() + reservedSpace

    Box(
        modifier = modifier.fillMaxSize().withInsets()
    ) {
        // A null event draws nothing, so clearing events in the controller removes the popup.
        states.value?.let { event ->
            renderContent(
                message = event,
                offset = extraOffset,
                onAction = { component.onActionClick() },
                onSwipe = { component.onSwipeAction() }
            )
        }
    }
}


@Composable
fun renderContent(
    message: SnackbarMessage,
    offset: Int,
    onAction: () -> Unit,
    onSwipe: () -> Unit
) {
    val alignment = when (message.position) {
        Position.Top -> Alignment.TopCenter
        Position.Bottom -> Alignment.BottomCenter
    }
    // Bottom popups move up by the offset through a negative y, which lifts them above the
    // reserved space. Top popups get no shift. With offset 332, a bottom message gets y = -332.
    val positionOffset = when (message.position) {
        Position.Top -> 0
        Position.Bottom -> -offset
    }
    when (message) {
        is ShowMessage -> {
            renderSwipeItem(
                message = message,
                offset = positionOffset,
                alignment = alignment,
                onAction = onAction,
                onSwipe = onSwipe
            )
        }
        is ShowCard -> {
            renderActionItem(
                message = message,
                offset = positionOffset,
                alignment = alignment,
                onAction = onAction,
                onSwipe = onSwipe
            )
        }
    }
}

@Composable
fun renderSwipeItem(
    message: ShowMessage,
    offset: Int,
    alignment: Alignment,
    onAction: () -> Unit,
    onSwipe: () -> Unit
) {
    // Back presses and outside clicks do not dismiss the popup, so it leaves only when the event
    // becomes null. Clipping is off, so it may extend past the window bounds.
    Popup(
        alignment = alignment,
        offset = IntOffset(0, offset),
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = false,
            clippingEnabled = false
        )
    ) {
        // A swipe dismissal routes to onSwipe and a tap to onAction. The icon is drawn only when
        // the message has an icon resource.
        SwipeToDismissBox(
            modifier = Modifier.padding(top = 9.dp),
            onDismiss = { onSwipe() },
            onTap = { onAction() },
            icon = {
                message.iconRes?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        tint = LocalContentColor.current
                    )
                }
            }
        ) {
            MessageCardContentBack(message)
        }
    }
}


@Composable
fun renderActionItem(
    message: ShowCard,
    offset: Int,
    alignment: Alignment,
    onAction: () -> Unit,
    onSwipe: () -> Unit
) {
    // The action item uses the same vertical offset as the swipe item
    Popup(
        alignment = alignment,
        offset = IntOffset(0, offset),
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = false,
            clippingEnabled = false
        )
    ) {
        // Throws when LocalCustomColors is null, so this popup needs a theme that provides it.
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Card(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .wrapContentSize()
                .clickable { onAction() }
                .pointerInput(Unit) {
                    // Each drag movement is consumed, and onSwipe fires when the drag ends,
                    // whatever its direction. A tap that never passes the touch slop reaches
                    // clickable instead.
                    detectDragGestures(onDragEnd = { onSwipe() }) { change, _ -> change.consume() }
                },
            shape = RoundedCornerShape(0),
            colors = CardDefaults.cardColors(containerColor = customColors.common.backgroundCard),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            MessageCardContentRow(message)
        }
    }
}
